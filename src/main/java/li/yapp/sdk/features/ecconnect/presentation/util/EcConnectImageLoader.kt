package li.yapp.sdk.features.ecconnect.presentation.util

import android.view.View
import android.widget.ImageView
import coil.ImageLoader
import coil.request.ImageRequest
import javax.inject.Inject

/**
 * Loads the shop's product images with the app's Coil image loader.
 */
class EcConnectImageLoader @Inject constructor(private val imageLoader: ImageLoader) {

    fun loadImage(view: ImageView, url: String, scaleType: ImageView.ScaleType) {
        view.scaleType = scaleType
        imageLoader.enqueue(ImageRequest.Builder(view.context).data(url).target(view).build())
    }

    /**
     * The skeleton shows the background colour until the image has arrived; a failed load leaves it
     * in place.
     */
    fun loadImage(view: ImageView, skeleton: ImageView, url: String, backgroundColor: Int, scaleType: ImageView.ScaleType) {
        view.scaleType = scaleType
        view.setImageDrawable(null)
        skeleton.setBackgroundColor(backgroundColor)
        skeleton.visibility = View.VISIBLE
        imageLoader.enqueue(
            ImageRequest.Builder(view.context)
                .data(url)
                .target(
                    onSuccess = { drawable ->
                        view.setImageDrawable(drawable)
                        skeleton.visibility = View.GONE
                    },
                )
                .build()
        )
    }
}
