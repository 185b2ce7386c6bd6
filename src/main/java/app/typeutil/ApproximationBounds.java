/*
 * Immutable pair of a lower and an upper value, with value-based equality, hashing and a readable
 * string form.
 */
package app.typeutil;

import app.util2.n_2;

public final class ApproximationBounds<T> {
    public final T lower;
    public final T upper;

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        Object otherLower = approximationBounds.lower;
        T ownLower = this.lower;
        // Equality needs n_2.a to hold for both the lower pair and the upper pair.
        if (!n_2.a(ownLower, otherLower)) {
            return false;
        }
        if (!n_2.a(this.upper, approximationBounds.upper)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        T lowerValue = this.lower;
        int upperHash = 0;
        // The hash is 31 times the lower hash plus the upper hash, with null counting as 0. For
        // example, a lower hash of 2 and a null upper give 62.
        int hashCode = (lowerValue == null ? 0 : lowerValue.hashCode()) * 31;
        T upperValue = this.upper;
        if (upperValue != null) {
            upperHash = upperValue.hashCode();
        }
        return hashCode + upperHash;
    }

    public final String toString() {
        // Gives, for example, "ApproximationBounds(lower=A, upper=B)".
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
    }
}
