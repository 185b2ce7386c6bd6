/*
 * Pairs a color int with an image uri as one background.
 */
package li.yapp.sdk.features.atom.domain.entity.appearance

import android.net.Uri
import androidx.annotation.ColorInt

data class Background(
    @ColorInt val color: Int,
    val imageUri: Uri,
)
