package li.yapp.sdk.features.atom.presentation.view.builder.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.view.Gravity
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import coil.ImageLoader as CoilImageLoader
import coil.request.ImageRequest
import coil.target.ImageViewTarget
import coil.target.Target
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.core.presentation.extension.fontHeight

/**
 * A wrapper class for [Coil ImageLoader][li.yapp.sdk.features.atom.presentation.view.builder.util.ImageLoader] that helps with ImageView placeholder.
 * If the uri provided is empty and the placeholder is enabled, a
 * [LayerDrawable][android.graphics.drawable.LayerDrawable] with a plain background color and an
 * [no-image icon][R.drawable.ic_atom_no_image] as a layer will be applied to [ImageView].
 */
class ImageLoader(private val context: Context, private val coilImageLoader: CoilImageLoader) {
    private fun createNoImageDrawable(width: Int, height: Int, @ColorInt color: Int): Drawable =
        arrayOfNulls<Drawable>(2)
            .apply {
                // The background's size sets the LayerDrawable's intrinsic size, so the
                // placeholder takes the computed width and height.
                this[0] = GradientDrawable().apply {
                    setColor(color)
                    setSize(width, height)
                }

                this[1] = ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_atom_no_image
                )
            }.let {
                LayerDrawable(it).apply {
                    // Layer 1 is the icon. It is centered on the background at its own size
                    // instead of being stretched.
                    setLayerGravity(1, Gravity.CENTER)
                }
            }

    /**
     * This wraps [Coil enqueue][li.yapp.sdk.features.atom.presentation.view.builder.util.ImageLoader.enqueue] to place a drawable placeholder.
     * When [Uri] is empty, the placeholder, a
     * [LayerDrawable][android.graphics.drawable.LayerDrawable] with a plain
     * background color and an [no-image icon][R.drawable.ic_atom_no_image] as a layer,
     * is set directly.
     *
     * @param view [ImageView] to place the [drawable][android.graphics.drawable.Drawable].
     * @param uri [Uri] to load.
     * @param showNoImagePlaceholder Whether to apply the no-image placeholder.
     * @param noImageBackgroundColor [ColorInt] of the placeholder. Will be
     * applied only when [showNoImagePlaceholder] is true.
     * @param noImageAspectRatio Aspect ratio of the placeholder. Will be applied only
     * when [showNoImagePlaceholder] is true.
     * Default is [Ratio.AUTO] which ignores aspect ratio.
     */
    fun loadImage(
        view: ImageView,
        uri: Uri,
        showNoImagePlaceholder: Boolean,
        @ColorInt noImageBackgroundColor: Int,
        noImageAspectRatio: Ratio = Ratio.AUTO
    ) {
        // The view's width and height are only known after layout, so the work waits until just
        // before the first draw.
        view.viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    // Removed first so each loadImage call acts only once, even though the
                    // observer keeps firing on later frames.
                    view.viewTreeObserver.removeOnPreDrawListener(this)
                    val placeholderDrawable = if (showNoImagePlaceholder) {
                        val width = view.width
                        val height = if (noImageAspectRatio == Ratio.AUTO) {
                            view.height
                        } else {
                            // Height follows the width and the ratio. For example, width 300 with
                            // 16:9 gives 300 / 16 = 18.75 and 9 * 18.75 = 168.75, which truncates
                            // to 168.
                            val ratio = 1f * width / noImageAspectRatio.widthRatio
                            (noImageAspectRatio.heightRatio * ratio).toInt()
                        }
                        createNoImageDrawable(
                            width,
                            height,
                            noImageBackgroundColor
                        )
                    } else {
                        null
                    }

                    // An empty uri never starts a request. With the placeholder disabled, this
                    // clears the image to null.
                    if (uri != Uri.EMPTY) {
                        val imageRequest = ImageRequest.Builder(context)
                            .data(uri)
                            .target(ImageViewTarget(view))
                            .placeholder(placeholderDrawable)
                            .build()
                        coilImageLoader.enqueue(imageRequest)
                    } else {
                        view.setImageDrawable(placeholderDrawable)
                    }
                    // Returning true lets the pending frame draw.
                    return true
                }
            }
        )
    }

    enum class TextViewIconPosition { Start, End }

    /**
     * This wraps [Coil enqueue][li.yapp.sdk.features.atom.presentation.view.builder.util.ImageLoader.enqueue] to place a drawable placeholder.
     *
     * @param view [TextView] to place the [drawable][android.graphics.drawable.Drawable].
     * @param uri [Uri] to load.
     * @param position Position of the icon relative to [TextView].
     */
    fun loadTextIcon(
        view: TextView,
        uri: Uri,
        position: TextViewIconPosition
    ) {
        if (uri != Uri.EMPTY) {
            // Only the requested side gets the drawable. The other side and top and bottom are
            // cleared.
            val setLoadedDrawable: (Drawable) -> Unit = {
                val start = if (position == TextViewIconPosition.Start) it else null
                val end = if (position == TextViewIconPosition.End) it else null
                view.setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null)
            }
            val dp = view.fontHeight.toInt()
            // A blank square of font height reserves the icon's space, so the text does not shift
            // when the image arrives.
            setLoadedDrawable(GradientDrawable().apply { setSize(dp, dp) })

            ImageRequest.Builder(context)
                .data(uri)
                .target(object : Target {
                    // On error the blank square stays in place.
                    override fun onError(error: Drawable?) { /* do nothing */ }
                    override fun onStart(placeholder: Drawable?) { /* do nothing */ }
                    override fun onSuccess(result: Drawable) {
                        val resultDrawable = (result as? BitmapDrawable)?.let {
                            val bitmap = it.bitmap
                            val drawable = result as BitmapDrawable
                            // Keeps the aspect ratio at font height, multiplying before the
                            // integer division. For example, fontHeight 40 and a 200x100 image
                            // give 80x40.
                            val scaledW = view.fontHeight.toInt() * drawable.intrinsicWidth / drawable.intrinsicHeight
                            val scaledH = view.fontHeight.toInt()
                            val scaledBitmap = Bitmap.createScaledBitmap(bitmap, scaledW, scaledH, false)
                            BitmapDrawable(view.context.resources, scaledBitmap)
                        }
                        // Results that are not a BitmapDrawable are ignored, leaving the blank
                        // square.
                        resultDrawable?.let { view.post { setLoadedDrawable(it) } }
                    }
                })
                .build()
                .also { coilImageLoader.enqueue(it) }
        }
    }
}
