package li.yapp.sdk.features.ecconnect.domain.entity.appearance

import android.graphics.Paint
import android.util.TypedValue
import android.widget.TextView

/**
 * Colour, size (sp) and style of a text. A unit text (such as "tax incl.") is drawn at
 * [UNIT_SIZE_RATIO] of the size.
 */
data class TextAppearance(
    val fontColor: Int,
    val fontSize: Float,
    val fontStyle: Int,
    val isVisible: Boolean = true,
    val showStrike: Boolean = false,
    val activeFontColor: Int = fontColor,
    val activeFontStyle: Int = fontStyle,
) {
    fun attachAppearance(view: TextView) = attachAppearance(view, false)

    fun attachAppearance(view: TextView, isUnit: Boolean) {
        view.setTextColor(fontColor)
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isUnit) fontSize * UNIT_SIZE_RATIO else fontSize)
        view.setTypeface(null, fontStyle)
        view.paintFlags = if (showStrike) view.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else view.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    companion object {
        const val UNIT_SIZE_RATIO = 0.7f
    }
}

/** A colour the server may leave out. */
fun Int?.color(default: Int): Int = this ?: default
