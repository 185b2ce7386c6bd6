/*
 * Applies an Image appearance to an ImageView whose direct parent is a ConstraintLayout, and
 * leaves views with any other parent unchanged. It sets the width as a fraction of the parent. The
 * height either wraps the content with adjusted bounds or follows a dimension ratio. The scale
 * type comes from the trim type.
 */
package li.yapp.sdk.features.atom.presentation.view.builder.extension

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import li.yapp.sdk.core.domain.util.Ratio
import li.yapp.sdk.features.atom.domain.entity.appearance.Image

@SuppressLint("RestrictedApi")
fun ImageView.applyAppearance(
    imageAppearance: Image
) {
    (parent as? ConstraintLayout)?.also { parent ->
        //  AppearanceのWidthを適用
        layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
            // ConstraintLayout reads this value as a fraction of the parent's width.
            matchConstraintPercentWidth = imageAppearance.width
        }
        if (imageAppearance.aspectRatio == Ratio.AUTO) {
            // AppearanceのHeight(Auto)の場合
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // Lets the view resize its height to keep the drawable's own aspect ratio.
            adjustViewBounds = true
        } else {
            // AppearanceのHeight(Auto以外)の場合にアスペクト比を適用
            ConstraintSet().also { constraintSet ->
                constraintSet.clone(parent)
                constraintSet.setDimensionRatio(id, imageAppearance.aspectRatio.dimensionRatio)
                constraintSet.applyTo(parent)
            }
        }
        // set TrimType
        scaleType = when (imageAppearance.trimType) {
            // Circumscribed fills the bounds and crops the overflow, while Inscribed shows the
            // whole image inside them.
            Image.TrimType.Circumscribed -> ImageView.ScaleType.CENTER_CROP
            Image.TrimType.Inscribed -> ImageView.ScaleType.FIT_CENTER
        }
    }
}
