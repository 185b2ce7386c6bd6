/*
 * Shows a single text item through VerticalItem with no image. The preview draws the label ATOM
 * with the sample text appearance.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.presentation.entity.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * The text alone. A tap opens the item's link.
 */
@Composable
fun TextItemA(modifier: Modifier, blueprint: TextItemAViewBlueprint, atomInterface: AtomInterface) =
    with(blueprint) {
        // Passing null for the image makes VerticalItem skip it, so the single text fills the
        // item's width. With no image, putting the text in textsBelow rather than textsAbove gives
        // the same layout.
        VerticalItem(
            modifier = modifier,
            image = null, textsAbove = emptyList(), textsBelow = listOf(text to textAppearance),
            action = action, eventTracking = eventTracking, atomInterface = atomInterface,
        )
    }

@Preview
@Composable
private fun Preview() {
    with(ItemPreviewSamples) {
        TextItemA(
            Modifier.fillMaxWidth(),
            TextItemAViewBlueprint("ATOM", text, Action.EMPTY, EventTracking.EMPTY),
            atomInterface,
        )
    }
}
