/*
 * Shows a kind-A horizontal item by passing its blueprint's fields to the shared HorizontalItem.
 * It passes a single text entry. The preview builds a sample blueprint from ItemPreviewSamples.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

@Composable
fun HorizontalItemA(modifier: Modifier, blueprint: HorizontalItemAViewBlueprint, atomInterface: AtomInterface) =
    with(blueprint) {
        // The text, its appearance and its margin go as one Triple in a one-element list, so this
        // kind shows one text.
        HorizontalItem(
            modifier, imageUri, imageAppearance, imageMargin, listOf(Triple(text, textAppearance, textMargin)),
            margin, padding, elevation, background, border, cornerRadius, action, eventTracking, atomInterface,
        )
    }

@Preview
@Composable
private fun Preview() {
    // The sample has an empty image URI, zero elevation and corner radius, and empty action and
    // event tracking.
    with(ItemPreviewSamples) {
        HorizontalItemA(
            Modifier.fillMaxWidth(),
            HorizontalItemAViewBlueprint(
                Uri.EMPTY, image, "ATOM", text, RectDp.EMPTY, padding, RectDp.EMPTY, RectDp.EMPTY,
                0.dp, background, border, 0.dp, Action.EMPTY, EventTracking.EMPTY,
            ),
            atomInterface,
        )
    }
}
