package li.yapp.sdk.core.util.animation

import android.view.View

/**
 * Short view animations of the app's screens.
 */
object YLAnimationUtil {

    /**
     * A screen that shows an animation view over another and is told when to take it away.
     */
    interface AnimationCallback {
        fun removeAnimationView()
    }

    /**
     * Shows [view] by raising its alpha from 0 to 1 over [duration] ms; [doCallback] runs at the end.
     */
    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View, doCallback: (() -> Unit)? = null, duration: Long = 300) {
        view.animate().cancel()
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(duration)
            .withEndAction { doCallback?.invoke() }
            .start()
    }
}
