/*
 * Copies a Rect's four edges at construction, so later changes to that Rect do not show here.
 * Equality, hash and text output all use those four values.
 */
package app.bounds

import android.graphics.Rect

/** An immutable representation of a rectangle. */
class Bounds(rect: Rect) {
    val left: Int = rect.left
    val top: Int = rect.top
    val right: Int = rect.right
    val bottom: Int = rect.bottom

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Requires the exact Bounds class, and null gives false.
        if (other?.javaClass != Bounds::class.java) {
            return false
        }
        other as Bounds
        if (left != other.left) {
            return false
        }
        if (top != other.top) {
            return false
        }
        if (right != other.right) {
            return false
        }
        return bottom == other.bottom
    }

    override fun hashCode(): Int {
        // For example, edges 1, 2, 3 and 4 give 1, 33, 1026 and finally 31810.
        var result = left

        result = 31 * result + top
        result = 31 * result + right
        result = 31 * result + bottom

        return result
    }

    /**
     * For example, edges 1, 2, 3 and 4 print as "Bounds { [1,2,3,4] }".
     */
    override fun toString(): String =
        StringBuilder()
            .append(Bounds::class.java.simpleName)
            .append(" { [")
            .append(left)
            .append(',')
            .append(top)
            .append(',')
            .append(right)
            .append(',')
            .append(bottom)
            .append("] }")
            .toString()
}
