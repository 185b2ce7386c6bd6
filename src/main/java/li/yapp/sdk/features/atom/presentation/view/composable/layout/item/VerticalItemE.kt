/*
 * Shows a heading, an image and two captions through VerticalItem. The preview draws sample values
 * from ItemPreviewSamples.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemEViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * The first text above the image as its heading, the second and third below. A tap opens the item's
 * link.
 */
@Composable
fun VerticalItemE(modifier: Modifier, blueprint: VerticalItemEViewBlueprint, atomInterface: AtomInterface) =
    with(blueprint) {
        // Only text1 goes in textsAbove, so it is drawn before the image, and text2 and text3
        // follow the image in that order. The whole column is one tap target when the action has a
        // target.
        VerticalItem(
            modifier = modifier,
            image = imageUri to imageAppearance, textsAbove = listOf(text1 to text1Appearance),
            textsBelow = listOf(text2 to text2Appearance, text3 to text3Appearance),
            action = action, eventTracking = eventTracking, atomInterface = atomInterface,
        )
    }

@Preview
@Composable
private fun Preview() {
    with(ItemPreviewSamples) {
        // Previews with an empty image URI, three labels sharing the sample text appearance, and
        // an empty action and tracking.
        VerticalItemE(
            Modifier.fillMaxWidth(),
            VerticalItemEViewBlueprint(
                Uri.EMPTY, image, "ATOM", text, "Vertical E", text, "Three texts", text,
                Action.EMPTY, EventTracking.EMPTY,
            ),
            atomInterface,
        )
    }
}
