package li.yapp.sdk.core.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide

/**
 * Image helpers shared by the list screens.
 */
object YLImageUtil {

    /** An image size in pixels. */
    data class Size(val width: Int, val height: Int)

    /**
     * Releases the images held by a view and, for a group, by all its descendants.
     */
    @JvmStatic
    fun cleanupImage(view: View?) {
        when (view) {
            null -> return
            is ImageView -> {
                runCatching { Glide.with(view).clear(view) }
                view.setImageDrawable(null)
            }
            is ViewGroup -> {
                for (i in 0 until view.childCount) {
                    cleanupImage(view.getChildAt(i))
                }
            }
        }
    }

    /** Sets the image alpha, 0 (transparent) to 255 (opaque). */
    @JvmStatic
    fun setImageAlpha(imageView: ImageView, alpha: Int) {
        imageView.imageAlpha = alpha
    }

    /** Loads the image at url into imageView. */
    @JvmStatic
    fun setImageWithUri(context: Context?, imageView: ImageView, url: String?) {
        val ctx = context ?: imageView.context
        Glide.with(ctx).load(url).into(imageView)
    }
}
