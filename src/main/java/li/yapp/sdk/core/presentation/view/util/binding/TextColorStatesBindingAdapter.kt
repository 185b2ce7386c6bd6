package li.yapp.sdk.core.presentation.view.util.binding

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.annotation.ColorInt

/**
 * Gives the text [normal] colour, [selected] while the view is selected and [pressed] while it is
 * pressed.
 */
fun TextView.setTextColor(@ColorInt normal: Int, @ColorInt selected: Int, @ColorInt pressed: Int) {
    setTextColor(
        ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_selected),
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(),
            ),
            intArrayOf(selected, pressed, normal),
        )
    )
}
