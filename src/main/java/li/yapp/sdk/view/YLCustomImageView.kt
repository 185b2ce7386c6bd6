package li.yapp.sdk.view

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.model.gson.YLContent

/**
 * An icon loaded from the content server; a COLOR-filtered icon is tinted.
 */
class YLCustomImageView(context: Context) : AppCompatImageView(context) {

    /**
     * Loads [path] (an icon file name or a URL). With the COLOR filter the icon is tinted with
     * [selectedIconColor], or [iconColor] when the selected colour is transparent.
     */
    fun load(path: String, iconColor: Int, selectedIconColor: Int, filterType: YLContent.Filter) {
        if (filterType == YLContent.Filter.COLOR) {
            val tint = if (Color.alpha(selectedIconColor) != 0) selectedIconColor else iconColor
            setColorFilter(tint, PorterDuff.Mode.SRC_IN)
        } else {
            clearColorFilter()
        }
        Glide.with(this).load(if (path.isEmpty()) null else BaseApplication.getIconPath(path)).into(this)
    }
}
