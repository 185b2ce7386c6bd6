package li.yapp.sdk.core.util

import android.app.Activity

/** Sizes designed in iOS points for a 375 pt wide screen, scaled to this screen's width in pixels. */
object YLIOSCompatibility {
    private const val IOS_SCREEN_WIDTH = 375f

    /** Pixels a design point on this screen; 1 without an activity. */
    fun widthRatio(activity: Activity?): Number {
        val width = activity?.resources?.displayMetrics?.widthPixels ?: return 1
        return width / IOS_SCREEN_WIDTH
    }
}
