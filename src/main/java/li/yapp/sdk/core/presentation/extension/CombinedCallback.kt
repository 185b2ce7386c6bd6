package li.yapp.sdk.core.presentation.extension

import android.view.View
import me.everything.android.ui.overscroll.IOverScrollDecor
import me.everything.android.ui.overscroll.IOverScrollUpdateListener

/**
 * The swipe-to-close gesture: [fellowViews] move along with the over-scroll, and once it passes
 * [thresholdPixel] the screen closes ([onDismiss], once).
 */
class CombinedCallback(
    private val thresholdPixel: Int,
    private val onDismiss: () -> Unit,
    private val fellowViews: Array<out View>,
) : IOverScrollUpdateListener {

    private var dismissed = false

    override fun onOverScrollUpdate(decor: IOverScrollDecor, state: Int, offset: Float) {
        fellowViews.forEach { it.translationY = offset }
        if (!dismissed && offset > thresholdPixel) {
            dismissed = true
            onDismiss()
        }
    }
}
