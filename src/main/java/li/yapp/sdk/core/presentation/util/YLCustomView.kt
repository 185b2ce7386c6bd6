package li.yapp.sdk.core.presentation.util

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings

/**
 * Paints screens with the app's design settings (background and list colours). A colour the
 * settings do not give (fully transparent) leaves the view as the layout drew it.
 */
object YLCustomView {

    private fun settings(activity: Activity?): ApplicationDesignSettings? =
        (activity?.application as? BaseApplication)?.applicationDesignSettingsRepository?.getOrNull()

    private inline fun Int.ifGiven(block: (Int) -> Unit) {
        if (Color.alpha(this) != 0) block(this)
    }

    /** The screen's background colour. */
    @JvmStatic
    fun customFragmentView(fragment: Fragment, view: View) {
        settings(fragment.activity)?.background?.color?.ifGiven { view.setBackgroundColor(it) }
    }

    /** The window's background colour. */
    @JvmStatic
    fun customActivityView(activity: Activity) {
        settings(activity)?.background?.color?.ifGiven { activity.window.decorView.setBackgroundColor(it) }
    }

    /** Grid cells take the list's cell background. */
    @JvmStatic
    fun customCollectionView(activity: Activity?, views: List<View?>) {
        settings(activity)?.list?.backgroundColor?.ifGiven { color ->
            views.forEach { it?.setBackgroundColor(color) }
        }
    }

    /** A tab button of a content tab strip: cell background and title colour. */
    @JvmStatic
    fun customContentTab(activity: Activity?, button: Button) {
        val list = settings(activity)?.list ?: return
        list.backgroundColor.ifGiven { button.setBackgroundColor(it) }
        list.titleColor.ifGiven { button.setTextColor(it) }
    }

    @JvmStatic
    fun customListViewCell(activity: Activity?, view: View) {
        settings(activity)?.list?.backgroundColor?.ifGiven { view.setBackgroundColor(it) }
    }

    @JvmStatic
    fun customListViewCellText(activity: Activity?, textView: TextView) {
        settings(activity)?.list?.titleColor?.ifGiven { textView.setTextColor(it) }
    }

    @JvmStatic
    fun customListViewCellDetailText(activity: Activity?, textView: TextView) {
        settings(activity)?.list?.bodyTextColor?.ifGiven { textView.setTextColor(it) }
    }

    /** Shows the drawable in the given colour. */
    @JvmStatic
    fun customImageWithColorOverlay(activity: Activity?, imageView: ImageView?, drawableId: Int, color: Int) {
        val context = activity ?: imageView?.context ?: return
        val drawable = ContextCompat.getDrawable(context, drawableId)?.mutate() ?: return
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(color))
        imageView?.setImageDrawable(drawable)
    }
}
