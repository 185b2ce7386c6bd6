/*
 * Marker TypeArgument with no members; TypeOperations.adapt accepts it as input.
 */
package typing;

public interface CapturedType extends TypeArgument {
}
