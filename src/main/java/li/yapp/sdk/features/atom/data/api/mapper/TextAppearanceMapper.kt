/*
 * Reads the text styling of one named element from a flat appearance map whose keys are the
 * element name plus a dotted suffix, and combines font, line count and alignment into a Text.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color

import li.yapp.sdk.core.domain.util.Sp
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.Text

internal class TextAppearanceMapper : AppearanceMapper {

    fun mapToText(
        appearanceMap: Map<String, String>,
        paramName: String
    ): Text {
        return Text(
            font = getFont(appearanceMap, paramName),
            lineCount = getRowLength(appearanceMap, paramName),
            align = getTextAlign(appearanceMap, paramName)
        )
    }

    /**
     * Only "center", "left" and "right" are recognised; a missing value or any other value, for
     * example "justify", becomes START, the same as "left".
     */
    private fun getTextAlign(
        appearanceMap: Map<String, String>,
        paramName: String
    ): Text.Align {
        val textAlign = appearanceMap[paramName + ".textAlign"]
        return when (textAlign) {
            "center" -> Text.Align.CENTER
            "left" -> Text.Align.START
            "right" -> Text.Align.END
            else -> Text.Align.START
        }
    }

    /**
     * A missing key gives 1 line, while a present value that is not an integer, such as "2.5",
     * makes toInt throw NumberFormatException.
     */
    private fun getRowLength(
        appearanceMap: Map<String, String>,
        paramName: String
    ): Int {
        val rawRowLength = appearanceMap[paramName + ".rowLength"]?.toInt()
        return rawRowLength ?: 1
    }

    private fun getFont(
        appearanceMap: Map<String, String>,
        paramName: String
    ): Font {
        // Keys are built as paramName plus a suffix, so paramName "title" reads
        // "title.font.color". Absent keys default to black and 14sp. An unparseable color makes
        // Color.parseColor throw IllegalArgumentException, and a bad size makes toFloat throw
        // NumberFormatException. toBoolean ignores case, so "TRUE" also gives bold.
        return Font(
            color = appearanceMap[paramName + ".font.color"]?.let { Color.parseColor(it) } ?: Color.BLACK,
            size = Sp(appearanceMap[paramName + ".font.size"]?.toFloat() ?: 14.0f),
            // A "true" weight value means bold (1), anything else regular (0)
            weight = if (appearanceMap[paramName + ".font.weight"]?.toBoolean() == true) 1 else 0
        )
    }

}
