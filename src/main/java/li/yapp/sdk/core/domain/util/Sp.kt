/*
 * Wraps a text size in sp as an inline value class and converts it to a Compose TextUnit of type
 * Sp.
 */
package li.yapp.sdk.core.domain.util

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType

/**
 * A text size in scale-independent pixels.
 */
@JvmInline
value class Sp(val value: Float) {
    val composeSp: TextUnit
        get() = TextUnit(value, TextUnitType.Sp)
}

val Int.sp: Sp
    get() = Sp(this.toFloat())

val Float.sp: Sp
    get() = Sp(this)
