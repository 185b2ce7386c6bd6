package li.yapp.sdk.core.presentation.extension

import android.animation.ObjectAnimator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar

/**
 * Moves the bar to progress over a short animation.
 */
fun ProgressBar.updateProgressWithAnimation(progress: Int) {
    ObjectAnimator.ofInt(this, "progress", progress).apply {
        duration = 300
        interpolator = DecelerateInterpolator()
        start()
    }
}
