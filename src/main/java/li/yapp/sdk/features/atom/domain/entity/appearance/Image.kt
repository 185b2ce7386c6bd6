package li.yapp.sdk.features.atom.domain.entity.appearance

import androidx.annotation.ColorInt
import li.yapp.sdk.core.domain.util.Ratio

/**
 * width is the fraction of the parent's width the image takes.
 */
data class Image(
    val width: Float,
    val aspectRatio: Ratio,
    val trimType: TrimType,
    @ColorInt val noImageBackgroundColor: Int,
    val showNoImagePlaceHolder: Boolean,
) {
    enum class TrimType { Circumscribed, Inscribed }
}
