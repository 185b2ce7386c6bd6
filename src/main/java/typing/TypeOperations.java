/*
 * Declares, with no implementation, the queries and conversions a type checker applies across the
 * Type2 hierarchy. These cover yes-or-no predicates, lookups of bounds, variables, owners and
 * erasures, and builders that return new type objects such as projections and raw or nullable
 * forms. Parameter types narrow what each method accepts: some take only a ClassType,
 * ParameterizedType or PrimitiveType, while others take any Type2 or TypeArgument. The
 * isEquivalent check comes in through TypeRelation.
 */
package typing;

import checker.Classifier;
import checker.JavaType;

import declarations.AdaptedType;

import types.ConcreteType;
import types.IntersectionBounds;
import types.RawType;
import types.ResolvedType;
import types.TypeBounds;
import types.TypeOwner;
import types.TypeRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public interface TypeOperations extends TypeRelation {

    boolean isPrimitiveCompatible(ClassType type);

    int countParameters(Projection arg);

    IntersectionBounds boundsOf(IntersectionType type);

    boolean isSubtypeOfParameterized(ParameterizedType type);

    ResolvedType resolveVariable(TypeVariable variable);

    TypeVariable getTypeArgument(ClassType type, int index);

    int argumentIndexOf(TypeArgument argument);

    TypeBounds getBounds(Type2 type);

    /**
     * The Set is a raw type, so callers must cast its elements themselves and the compiler cannot
     * check those casts.
     */
    Set collectVariables(ClassType type);

    boolean isNullable(Type2 type);

    ConcreteType getErasure(Type2 type);

    boolean isIntersection(Type2 type);

    boolean isUnbounded(Type2 type);

    boolean isArray(ClassType type);

    JavaType toJavaType(ClassType type);

    boolean containsArgument(Projection proj, TypeArgument arg);

    RawType getRawType(ClassType type);

    /**
     * This takes a raw ArrayList, so nothing limits its element type at compile time.
     */
    ResolvedType resolveList(ArrayList list);

    boolean isInterface(ClassType type);

    boolean isSameArgument(TypeArgument a, TypeArgument b);

    /**
     * The result is always one of the three InferenceKind constants, unless an implementation
     * returns null.
     */
    InferenceKind getVariance(ParameterizedType type);

    Type2 substitute(Type2 type);

    boolean isWildcard(TypeArgument arg);

    ResolvedType getLowerBound(Type2 type);

    boolean isCapture(ParameterizedType type);

    boolean isGeneric(ClassType type);

    ConcreteType eraseTo(PrimitiveType type);

    /**
     * TypeVariableArrayList implements VariableList, so its instances can be passed here and to
     * getVariableListAt.
     */
    int indexOfList(VariableList list);

    ParameterizedType getComponentType(ClassType type);

    TypeRange getTypeRange(Type2 type);

    ConcreteType upperBound(PrimitiveType type);

    void addBound(ClassType type, TypeArgument arg);

    TypeOwner getSuperType(ClassType type);

    ResolvedType getUpperBoundOf(ParameterizedType type);

    ConcreteType makeNullable(ClassType type, boolean flag);

    ClassType unwrap(ClassType type);

    ConcreteType lowerBoundOf(Type2 type);

    Projection makeProjection(TypeArgument arg, int direction);

    boolean isEnum(Type2 type);

    int depthOf(Type2 type);

    TypeVariable getVariableAt(Type2 type, int index);

    VariableList asList(ClassType type);

    boolean isFinal(ClassType type);

    AdaptedType adapt(CapturedType type);

    boolean isTypeVariable(TypeArgument arg);

    TypeOwner getOwner(Type2 type);

    Classifier toClassifier(ParameterizedType type);

    ConcreteType makeRaw(ClassType type);

    boolean isDefined(TypeArgument arg);

    boolean containsVariable(TypeVariable variable);

    TypeVariable getVariableListAt(VariableList list, int index);

    boolean isAbstract(ClassType type);

    boolean isBoolean(Type2 type);

    boolean isPrimitive(TypeArgument arg);

    int sizeOf(TypeVariable variable);

    boolean isOptional(TypeArgument arg);

    ConcreteType erasure(Type2 type);

    ConcreteType fromWildcard(ArrayType arrayType);

    boolean isSealed(TypeArgument arg);

    /**
     * Unlike collectVariables, this return type is generic, so each element is known to be a
     * Type2.
     */
    Collection<Type2> getAllBounds(TypeArgument arg);

    boolean isNested(ClassType type);

    boolean isLocal(TypeArgument arg);
}
