/*
 * Marker ClassType with no members; several TypeOperations queries accept only this narrower type.
 */
package typing;

public interface ParameterizedType extends ClassType {
}
