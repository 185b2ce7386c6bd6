/*
 * Lays out the horizontal item used by HorizontalItemB and HorizontalItemC: a framed row with the
 * image first and a column of texts after it. AtomContainer supplies the frame (background,
 * border, margin, padding, corner radius and elevation) and the optional tap handler. The row only
 * places content inside that frame.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Image
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.AtomImage
import li.yapp.sdk.features.atom.presentation.view.composable.AtomText
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * An image on the left and texts beside it, in the item's frame. A tap opens the item's link.
 */
@Composable
internal fun HorizontalItem(
    modifier: Modifier,
    imageUri: Uri,
    imageAppearance: Image,
    imageMargin: RectDp,
    texts: List<Triple<String, Text, RectDp>>,
    margin: RectDp,
    padding: RectDp,
    elevation: li.yapp.sdk.core.domain.util.Dp,
    background: Background,
    border: Border,
    cornerRadius: li.yapp.sdk.core.domain.util.Dp,
    action: Action,
    eventTracking: EventTracking,
    atomInterface: AtomInterface,
) {
    // onClick stays null when the action has no target, so the container gets no click handler.
    // Otherwise a tap sends a LinkAction carrying the action and its eventTracking.
    AtomContainer(
        modifier = modifier,
        background = background,
        verticalAlignment = VerticalAlignment.Top,
        border = border,
        margin = margin,
        padding = padding,
        cornerRadius = cornerRadius,
        elevation = elevation,
        onClick = action.takeIf { it.hasAction }?.let {
            { atomInterface.event(AtomInterface.Event.LinkAction(it, eventTracking)) }
        },
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The image width is a fraction of the row, clamped to 0.1..1. A width of 0.05 draws
            // at 10 % and a width of 1.4 draws at full width. imageMargin goes to AtomImage as its
            // spacing.
            AtomImage(
                modifier = Modifier.fillMaxWidth(imageAppearance.width.coerceIn(0.1f, 1f)),
                uri = imageUri,
                appearance = imageAppearance,
                dp = imageMargin,
            )
            // fillMaxWidth here takes the width the image left over, because Row measures
            // unweighted children in order against the remaining space. With an image at 0.3, the
            // texts get the other 70 %.
            Column(modifier = Modifier.fillMaxWidth()) {
                texts.forEach { (text, appearance, textMargin) ->
                    AtomText(modifier = Modifier.padding(textMargin), appearance = appearance, text = text)
                }
            }
        }
    }
}
