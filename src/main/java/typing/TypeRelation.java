/*
 * Interface with a single method that tests two class types for equivalence; TypeOperations
 * extends it.
 */
package typing;

public interface TypeRelation {
    boolean isEquivalent(ClassType a, ClassType b);
}
