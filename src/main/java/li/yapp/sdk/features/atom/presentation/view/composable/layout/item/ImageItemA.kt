/*
 * Shows an image-only item through the shared VerticalItem layout. The preview draws it from
 * ItemPreviewSamples.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.presentation.entity.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * The image alone. A tap opens the item's link.
 */
@Composable
fun ImageItemA(modifier: Modifier, blueprint: ImageItemAViewBlueprint, atomInterface: AtomInterface) =
    with(blueprint) {
        // Both text lists are empty, so VerticalItem draws only the image. It is centred, at its
        // width fraction clamped to 0.1..1, and the click handler is added only when the action
        // has a target.
        VerticalItem(
            modifier = modifier,
            image = imageUri to imageAppearance, textsAbove = emptyList(), textsBelow = emptyList(),
            action = action, eventTracking = eventTracking, atomInterface = atomInterface,
        )
    }

@Preview
@Composable
private fun Preview() {
    with(ItemPreviewSamples) {
        // Previews with an empty image URI, the sample image appearance and Action.EMPTY.
        ImageItemA(
            Modifier.fillMaxWidth(),
            ImageItemAViewBlueprint(Uri.EMPTY, image, Action.EMPTY, EventTracking.EMPTY),
            atomInterface,
        )
    }
}
