/*
 * Marker Type2 with no members; TypeOperations.eraseTo and upperBound accept only this type.
 */
package typing;

public interface PrimitiveType extends Type2 {
}
