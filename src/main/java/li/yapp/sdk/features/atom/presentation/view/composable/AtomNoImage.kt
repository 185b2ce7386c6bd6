/*
 * Draws a full-width box in the given background colour, with its height set by the ratio's
 * widthRatio. The no-image icon sits centred inside it at its own drawable size. AtomImage uses it
 * as the default fallback when an image fails to load. The preview shows it at 4:3 on dark grey.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.Ratio

@Composable
internal fun AtomNoImage(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    aspectRatio: Ratio
) {
    // fillMaxWidth comes before aspectRatio, so the height is derived from the full available
    // width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = backgroundColor)
            .aspectRatio(aspectRatio.widthRatio),
        contentAlignment = Alignment.Center
    ) {
        // ContentScale.None keeps the icon at its intrinsic size however large the box is.
        Image(
            painter = painterResource(id = R.drawable.ic_atom_no_image),
            contentDescription = null,
            contentScale = ContentScale.None
        )
    }
}

@Preview
@Composable
private fun Preview() {
    AtomNoImage(
        backgroundColor = Color.DarkGray,
        aspectRatio = Ratio(4.0f, 3.0f)
    )
}
