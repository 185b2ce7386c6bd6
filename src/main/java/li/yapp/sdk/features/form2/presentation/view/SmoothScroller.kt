/*
 * A smooth scroller that takes twice the default time per pixel and aligns its target with the top
 * of the list. When it stops, it posts onFinished 100 ms later on the fragment's scroll target
 * view. If that view is null, onFinished is not called.
 */
package li.yapp.sdk.features.form2.presentation.view

import android.content.Context
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

internal class SmoothScroller(
    private val fragment: Form2InputPageFragment,
    private val onFinished: () -> Unit,
    context: Context,
) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float =
        super.calculateSpeedPerPixel(displayMetrics) * 2

    override fun getVerticalSnapPreference(): Int = SNAP_TO_START

    override fun onStop() {
        super.onStop()

        fragment.scrollTargetView?.postDelayed({
            onFinished()
        }, 100L)
    }
}
