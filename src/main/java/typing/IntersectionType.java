/*
 * Marker TypeArgument with no members; TypeOperations.boundsOf maps it to IntersectionBounds.
 */
package typing;

public interface IntersectionType extends TypeArgument {
}
