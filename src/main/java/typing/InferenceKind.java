/*
 * Three constants; TypeOperations.getVariance returns one of them for each parameterized type.
 */
package typing;

public enum InferenceKind {
    FOR_SUBTYPING,
    FOR_INCORPORATION,
    FROM_EXPRESSION,
}
