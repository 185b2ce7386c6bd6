/*
 * Wraps content in the shared block frame. Modifiers apply outer to inner: the margin comes before
 * shadow and clip. As a result, the click area covers the rounded background but not the margin.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding

/**
 * The frame every block and item draws in: margin outside, then shadow, rounded corners,
 * background colour and image, border, and padding inside. The border is drawn with its widest
 * edge. A tap calls onClick when given.
 */
@Composable
fun AtomContainer(
    modifier: Modifier = Modifier,
    background: Background,
    verticalAlignment: VerticalAlignment,
    border: Border,
    margin: RectDp,
    padding: RectDp,
    cornerRadius: Dp,
    elevation: Dp,
    onClick: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    // One shape drives shadow, clip and border, so all three share the same corners.
    val shape = RoundedCornerShape(cornerRadius.composeDp)
    Box(
        modifier = modifier
            .padding(margin)
            .shadow(elevation.composeDp, shape)
            .clip(shape)
            .background(Color(background.color))
            .let { if (onClick != null) it.clickable(onClick = onClick) else it },
    ) {
        // The image is drawn only when a URI is set. It is cropped to fill the whole frame behind
        // the padded content.
        if (background.imageUri != Uri.EMPTY) {
            AsyncImage(
                model = background.imageUri,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
        }
        // Padding applies only to this content box, so the image and border still reach the
        // frame's edges. Content always sits at the start edge; verticalAlignment picks top,
        // centre or bottom.
        Box(
            modifier = Modifier.padding(padding),
            contentAlignment = when (verticalAlignment) {
                VerticalAlignment.Top -> Alignment.TopStart
                VerticalAlignment.Center -> Alignment.CenterStart
                VerticalAlignment.Bottom -> Alignment.BottomStart
            },
            content = content,
        )
        // Drawn last, as its own full-size box, so the border lies over the image and content. A
        // zero widest edge draws no border.
        if (border.width.max > 0.dp) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .border(border.width.max.composeDp, Color(border.color), shape),
            )
        }
    }
}

/**
 * Shows a white frame with 8dp corners, a 1dp grey border and 8dp padding.
 */
@Preview
@Composable
private fun Preview() {
    AtomContainer(
        modifier = Modifier,
        background = Background(android.graphics.Color.WHITE, Uri.EMPTY),
        verticalAlignment = VerticalAlignment.Top,
        border = Border(android.graphics.Color.GRAY, RectDp(1.dp, 1.dp, 1.dp, 1.dp)),
        margin = RectDp.EMPTY,
        padding = RectDp(8.dp, 8.dp, 8.dp, 8.dp),
        cornerRadius = 8.dp,
        elevation = 0.dp,
        content = AtomContainerSingletons.lambda_1,
    )
}
