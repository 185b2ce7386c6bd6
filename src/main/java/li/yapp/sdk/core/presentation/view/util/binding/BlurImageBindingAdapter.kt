package li.yapp.sdk.core.presentation.view.util.binding

import android.widget.ImageView
import com.bumptech.glide.Glide
import kotlin.math.max

private const val BLUR_SAMPLING = 16

/**
 * Shows the image at [url] blurred across the display: it is decoded at a fraction of the
 * display's size and drawn stretched back to it.
 */
fun ImageView.loadImageWithDisplaySizeBlur(url: String?) {
    val metrics = resources.displayMetrics
    Glide.with(this)
        .load(url)
        .override(max(1, metrics.widthPixels / BLUR_SAMPLING), max(1, metrics.heightPixels / BLUR_SAMPLING))
        .centerCrop()
        .into(this)
}
