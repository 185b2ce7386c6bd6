/*
 * Turns a component's property list into a TextAppearance. It also supplies the toColor and
 * toStyle helpers that the other appearance mappers import.
 */
package li.yapp.sdk.features.ecconnect.data.api.mapper.appearance

import android.graphics.Color
import android.graphics.Typeface
import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.AppearanceInfo
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.TextAppearance

/** FontColor / FontSize / FontStyle ("bold", "italic", "normal"), with Active* for sale prices. */
class TextAppearanceMapper @Inject constructor() {

    fun mapToEntity(properties: List<AppearanceInfo.Property>): TextAppearance {
        // When a property name repeats, the last value wins.
        val values = properties.associate { it.name to it.value }
        val fontColor = values["FontColor"].toColor(Color.BLACK)
        val fontStyle = values["FontStyle"].toStyle()
        // The active color and style fall back to the normal ones, so a missing or unparsable
        // ActiveFontColor looks like the regular text. Text is hidden only when Hidden is exactly
        // "true".
        return TextAppearance(
            fontColor = fontColor,
            fontSize = values["FontSize"]?.toFloatOrNull() ?: DEFAULT_FONT_SIZE,
            fontStyle = fontStyle,
            isVisible = values["Hidden"] != "true",
            activeFontColor = values["ActiveFontColor"]?.toColor(fontColor) ?: fontColor,
            activeFontStyle = values["ActiveFontStyle"]?.toStyle() ?: fontStyle,
        )
    }

    companion object {
        const val DEFAULT_FONT_SIZE = 14f

        /**
         * Color.parseColor throws on a bad string; runCatching turns that, like null, into the
         * default.
         */
        fun String?.toColor(default: Int): Int = this?.let { runCatching { Color.parseColor(it) }.getOrNull() } ?: default

        fun String?.toStyle(): Int = when (this) {
            "bold" -> Typeface.BOLD
            "italic" -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
    }
}
