/*
 * Shows a video's placeholder image through AtomImage and supplies its own error content. That
 * content is a background-coloured box filling the image slot, with a video no-image icon in it.
 * AtomImage shows this content only when the appearance's showNoImagePlaceHolder is true.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.domain.entity.appearance.Image

@Composable
internal fun AtomVideoPlaceHolder(
    modifier: Modifier,
    placeHolderAppearance: Image,
    placeHolderUri: Uri,
    showNoImagePlaceHolder: Boolean  = false
) {
    // matchParentSize makes the error box take the slot's size without adding to its measurement.
    AtomImage(
        modifier = modifier,
        appearance = placeHolderAppearance,
        uri = placeHolderUri,
        content =  {
            Box(
                modifier = modifier
                    .matchParentSize()
                    .background(Color(placeHolderAppearance.noImageBackgroundColor)),
                contentAlignment = Alignment.Center
            ) {
                // This parameter is separate from the appearance flag. When true, the coloured box
                // stays empty. When false, the box shows the video icon at its own size.
                if (!showNoImagePlaceHolder) {
                    androidx.compose.foundation.Image(
                        painter = painterResource(id=R.drawable.ic_atom_video_no_image),
                        contentDescription = null,
                        contentScale = ContentScale.None
                    )
                }
            }
        }
    )
}
