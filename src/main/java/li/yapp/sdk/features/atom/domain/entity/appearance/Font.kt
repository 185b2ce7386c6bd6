package li.yapp.sdk.features.atom.domain.entity.appearance

import androidx.annotation.ColorInt
import li.yapp.sdk.core.domain.util.Sp

/**
 * weight is a Typeface style (0 regular, 1 bold); fontFamily null means the default family.
 */
data class Font(
    @ColorInt val color: Int,
    val size: Sp,
    val weight: Int,
    val fontFamily: String? = null,
) {
    val typeface: Int
        get() = weight
}
