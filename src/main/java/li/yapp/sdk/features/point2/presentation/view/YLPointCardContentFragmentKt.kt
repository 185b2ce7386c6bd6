/*
 * Adds an ImageView helper that loads blurUrl either blurred to display size or plainly, chosen by
 * blur, which defaults to false.
 */
@file:JvmName("YLPointCardContentFragmentKt")

package li.yapp.sdk.features.point2.presentation.view

import android.widget.ImageView
import li.yapp.sdk.core.presentation.view.util.binding.loadImage
import li.yapp.sdk.core.presentation.view.util.binding.loadImageWithDisplaySizeBlur

fun ImageView.setBlur(blur: Boolean = false, blurUrl: String?) {
    if (blur) {
        this.loadImageWithDisplaySizeBlur(blurUrl)
    } else {
        this.loadImage(blurUrl)
    }
}
