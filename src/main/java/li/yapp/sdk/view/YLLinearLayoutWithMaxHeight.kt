/*
 * Caps the measured height at maxHeight and leaves the width and the children's layout to
 * LinearLayout.
 */
package li.yapp.sdk.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A LinearLayout that is never taller than [maxHeight] pixels (0: no limit).
 */
class YLLinearLayoutWithMaxHeight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var maxHeight: Int = 0
        set(value) {
            field = value
            // Re-measures so that a new limit applies at once.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val spec = if (maxHeight > 0) {
            val size = View.MeasureSpec.getSize(heightMeasureSpec)
            // Examples with maxHeight 600: a parent offering exactly 1000 becomes at most 600,
            // exactly 400 becomes at most 400, and an unspecified height becomes at most 600.
            val limit = if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
            View.MeasureSpec.makeMeasureSpec(limit, View.MeasureSpec.AT_MOST)
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, spec)
    }
}
