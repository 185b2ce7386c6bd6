/*
 * Holds one shared TypeToken for Value, built as an anonymous subclass so that its type argument
 * is recorded in the class.
 */
package ordering;

import model.Value;

import types.TypeReference;

public final class TypeTokens {
    public static final TypeReference.TypeToken<Value> typeToken = new TypeReference.TypeToken<Value>() {
    };
}
