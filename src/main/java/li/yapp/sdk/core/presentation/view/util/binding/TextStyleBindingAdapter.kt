package li.yapp.sdk.core.presentation.view.util.binding

import android.widget.TextView

/**
 * Draws the text in [style] (a Typeface style: NORMAL, BOLD, ITALIC, BOLD_ITALIC).
 */
fun TextView.setTextStyle(style: Int) {
    setTypeface(typeface, style)
}
