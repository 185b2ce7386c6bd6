/*
 * Wraps a Glide RequestManager, taken from a fragment or a context, so screens can load a URL with
 * one call. Each method builds a request, adds a scale mode and an optional size, fade or
 * listener, and loads into an ImageView or a bitmap target. The bitmap methods share two private
 * helpers, sized and fade, which leave the request unchanged when they are not needed.
 */
package li.yapp.sdk.support

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import li.yapp.sdk.core.util.YLImageUtil

/**
 * Glide loading in the shapes the screens use.
 */
class YLGlideSupport private constructor(private val requestManager: RequestManager) {

    fun fitCenter(url: String?, into: ImageView) {
        requestManager.load(url).fitCenter().into(into)
    }

    /** With a size, the image is decoded at that size; crossFade fades it in. */
    fun fitCenter(url: String?, into: ImageView, size: YLImageUtil.Size?, crossFade: Boolean) {
        // asBitmap comes first because sized and fade extend only bitmap requests.
        requestManager.asBitmap().load(url).sized(size).fitCenter().fade(crossFade).into(into)
    }

    fun fitCenter(url: String?, into: ImageView, size: YLImageUtil.Size?, listener: RequestListener<Bitmap>?) {
        requestManager.asBitmap().load(url).sized(size).fitCenter().listener(listener).into(into)
    }

    fun centerInside(url: String?, into: ImageView) {
        requestManager.load(url).centerInside().into(into)
    }

    /** Square images are cropped to the view; others keep their whole rectangle. */
    fun loadChoosedRectangleSquare(
        url: String?,
        into: ImageView,
        size: YLImageUtil.Size?,
        crossFade: Boolean,
        square: Boolean
    ) {
        val request = requestManager.asBitmap().load(url).sized(size).fade(crossFade)
        // Both branches share the sized and faded request; only the scale mode differs.
        if (square) request.centerCrop().into(into) else request.fitCenter().into(into)
    }

    fun loadWithDontTransform(url: String?, into: ImageView) {
        requestManager.load(url).dontTransform().into(into)
    }

    fun loadWithDontTransform(url: String?, target: CustomTarget<Bitmap>) {
        requestManager.asBitmap().load(url).dontTransform().into(target)
    }

    fun load(url: String?, target: CustomTarget<Bitmap>) {
        requestManager.asBitmap().load(url).into(target)
    }

    /**
     * A null size, or a width or height of 0 or less, keeps Glide's own view-based sizing: Size(0,
     * 300) is ignored, while Size(200, 300) decodes at 200 by 300.
     */
    private fun RequestBuilder<Bitmap>.sized(size: YLImageUtil.Size?): RequestBuilder<Bitmap> =
        if (size != null && size.width > 0 && size.height > 0) override(size.width, size.height) else this

    private fun RequestBuilder<Bitmap>.fade(crossFade: Boolean): RequestBuilder<Bitmap> =
        if (crossFade) transition(BitmapTransitionOptions.withCrossFade()) else this

    companion object {
        /**
         * Glide ties these requests to the fragment's lifecycle, so they stop with it.
         */
        @JvmStatic
        fun with(fragment: Fragment): YLGlideSupport = YLGlideSupport(Glide.with(fragment))

        @JvmStatic
        fun with(context: Context?): YLGlideSupport = YLGlideSupport(Glide.with(context!!))
    }
}
