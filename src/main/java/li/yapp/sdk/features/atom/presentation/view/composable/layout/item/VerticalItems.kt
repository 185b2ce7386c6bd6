package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.domain.entity.appearance.Image
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.presentation.view.composable.AtomImage
import li.yapp.sdk.features.atom.presentation.view.composable.AtomText
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * A column: the texts of [textsAbove], the image at its width fraction, centred, then the texts
 * of [textsBelow], each text across the item's width. An item without an image (text item) or
 * without texts (image item) leaves that part out. A tap opens the item's link.
 */
@Composable
internal fun VerticalItem(
    modifier: Modifier,
    image: Pair<Uri, Image>?,
    textsAbove: List<Pair<String, Text>>,
    textsBelow: List<Pair<String, Text>>,
    action: Action,
    eventTracking: EventTracking,
    atomInterface: AtomInterface,
) {
    Column(
        modifier = if (action.hasAction) {
            modifier.clickable { atomInterface.event(AtomInterface.Event.LinkAction(action, eventTracking)) }
        } else {
            modifier
        },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        textsAbove.forEach { (text, appearance) -> AtomText(Modifier.fillMaxWidth(), appearance, text) }
        image?.let { (uri, appearance) ->
            AtomImage(
                modifier = Modifier.fillMaxWidth(appearance.width.coerceIn(0.1f, 1f)),
                uri = uri,
                appearance = appearance,
            )
        }
        textsBelow.forEach { (text, appearance) -> AtomText(Modifier.fillMaxWidth(), appearance, text) }
    }
}
