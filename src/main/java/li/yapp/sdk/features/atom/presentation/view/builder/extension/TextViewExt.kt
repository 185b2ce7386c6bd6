/*
 * Styles a TextView from a Text appearance: font size, color and style, line limit with end
 * ellipsis, and alignment.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.extension

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import li.yapp.sdk.core.presentation.view.util.binding.setGoneIfEmpty
import li.yapp.sdk.features.atom.domain.entity.appearance.Text

fun TextView.applyAppearance(
    textAppearance: Text
) {
    // The textSize setter interprets the value in scaled pixels (sp).
    textSize = textAppearance.font.size.value
    setTextColor(textAppearance.font.color)
    setTypeface(null, textAppearance.font.typeface)
    // A positive lineCount fixes the view to exactly that many lines, truncated with an ellipsis.
    // Zero or less leaves the line count unset and calls setGoneIfEmpty(true) instead.
    if (textAppearance.lineCount > 0) {
        setLines(textAppearance.lineCount)
    } else {
        setGoneIfEmpty(true)
    }
    ellipsize = if (textAppearance.lineCount > 0) TextUtils.TruncateAt.END else null
    textAlignment = when (textAppearance.align) {
        Text.Align.START -> View.TEXT_ALIGNMENT_VIEW_START
        Text.Align.CENTER -> View.TEXT_ALIGNMENT_CENTER
        Text.Align.END -> View.TEXT_ALIGNMENT_VIEW_END
    }
}
