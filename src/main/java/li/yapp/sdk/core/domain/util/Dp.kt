/*
 * Wraps a dp length in an inline value class so that lengths are not mixed up with raw floats or
 * pixels. It converts to pixels with the display density, or to a Compose Dp.
 */
package li.yapp.sdk.core.domain.util

import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * A length in density-independent pixels.
 */
@JvmInline
value class Dp(val value: Float) : Comparable<Dp> {
    operator fun plus(other: Dp): Dp = Dp(value + other.value)
    operator fun minus(other: Dp): Dp = Dp(value - other.value)
    operator fun times(other: Float): Dp = Dp(value * other)
    operator fun times(other: Int): Dp = Dp(value * other)
    operator fun div(other: Float): Dp = Dp(value / other)
    operator fun div(other: Int): Dp = Dp(value / other)
    operator fun unaryMinus(): Dp = Dp(-value)
    override fun compareTo(other: Dp): Int = value.compareTo(other.value)

    /**
     * Rounds to the nearest pixel: 10.dp at density 2.625 is 26.25 px, giving 26.
     */
    fun toPixel(resources: Resources): Int = (value * resources.displayMetrics.density).roundToInt()

    val composeDp: androidx.compose.ui.unit.Dp
        get() = androidx.compose.ui.unit.Dp(value)

    companion object {
        // Not rounded: 27 px at density 2.625 gives about 10.29 dp.
        fun fromPixel(resources: Resources, pixel: Int): Dp =
            Dp(pixel / resources.displayMetrics.density)
    }
}

val Int.dp: Dp
    get() = Dp(this.toFloat())

val Float.dp: Dp
    get() = Dp(this)

val Double.dp: Dp
    get() = Dp(this.toFloat())
