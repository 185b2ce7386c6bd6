/*
 * Marker interface with no members that places array types under ClassType.
 */
package typing;

public interface ArrayType extends ClassType {
}
