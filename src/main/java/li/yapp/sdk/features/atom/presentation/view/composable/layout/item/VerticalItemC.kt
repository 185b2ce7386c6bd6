/*
 * Shows an image with three captions beneath it through VerticalItem. The preview draws sample
 * values from ItemPreviewSamples.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * The image with its three texts below. A tap opens the item's link.
 */
@Composable
fun VerticalItemC(modifier: Modifier, blueprint: VerticalItemCViewBlueprint, atomInterface: AtomInterface) =
    with(blueprint) {
        // All three captions go in textsBelow, so they stack under the image in the order text1,
        // text2, text3. Each fills the item's width with its own appearance.
        VerticalItem(
            modifier = modifier,
            image = imageUri to imageAppearance, textsAbove = emptyList(),
            textsBelow = listOf(text1 to text1Appearance, text2 to text2Appearance, text3 to text3Appearance),
            action = action, eventTracking = eventTracking, atomInterface = atomInterface,
        )
    }

@Preview
@Composable
private fun Preview() {
    with(ItemPreviewSamples) {
        // Previews with an empty image URI, three labels sharing the sample text appearance, and
        // an empty action and tracking.
        VerticalItemC(
            Modifier.fillMaxWidth(),
            VerticalItemCViewBlueprint(
                Uri.EMPTY, image, "ATOM", text, "Vertical C", text, "Three texts", text,
                Action.EMPTY, EventTracking.EMPTY,
            ),
            atomInterface,
        )
    }
}
