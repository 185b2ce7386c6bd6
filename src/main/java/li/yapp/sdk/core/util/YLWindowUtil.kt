package li.yapp.sdk.core.util

import android.app.Activity
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import li.yapp.sdk.R

/**
 * Sizes of the app's window, in pixels.
 */
object YLWindowUtil {

    /**
     * The width and height of the window's content area (the screen less the system bars).
     */
    @JvmStatic
    fun getContentSize(activity: Activity): Point {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        if (rect.width() > 0 && rect.height() > 0) {
            return Point(rect.width(), rect.height())
        }
        val metrics = activity.resources.displayMetrics
        return Point(metrics.widthPixels, metrics.heightPixels)
    }

    @JvmStatic
    fun getApplicationDisplayWidth(activity: Activity): Int = getContentSize(activity).x

    /**
     * The height left for a screen: the content area less the navigation bar and the tab bar.
     */
    @JvmStatic
    fun getContentsAreaHeight(activity: Activity): Int {
        val navigationBarHeight = activity.findViewById<View>(R.id.navigation_bar_layout)
            ?.takeIf { it.visibility == View.VISIBLE }?.height ?: 0
        val tabBarHeight = activity.findViewById<View>(R.id.tabbar)
            ?.takeIf { it.visibility == View.VISIBLE }?.height ?: 0
        return getContentSize(activity).y - navigationBarHeight - tabBarHeight
    }
}
