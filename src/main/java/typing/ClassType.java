/*
 * Marker subtype of Type2 with no members, used to narrow TypeOperations parameters.
 */
package typing;

public interface ClassType extends Type2 {
}
