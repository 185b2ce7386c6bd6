package li.yapp.sdk.core.domain.util

/**
 * Four edge lengths (margins, paddings, border widths) in Dp.
 */
data class RectDp(
    val left: Dp = 0.dp,
    val top: Dp = 0.dp,
    val right: Dp = 0.dp,
    val bottom: Dp = 0.dp,
) {
    val max: Dp
        get() = maxOf(maxOf(left, top), maxOf(right, bottom))

    /** Left and right swapped, for right-to-left content. */
    fun reverseHorizontal(): RectDp = copy(left = right, right = left)

    companion object {
        val EMPTY = RectDp()
    }
}
