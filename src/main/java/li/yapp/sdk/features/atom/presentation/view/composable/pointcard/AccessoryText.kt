/*
 * Renders a point card's accessory text inside a full-width container, taking its background,
 * margin, padding, border, elevation and corner radius from the item's appearance and its text
 * style from the appearance's text settings.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.AtomText

@Composable
fun AccessoryText(
    item: PointCardViewBlueprint.AccessoryText,
) {
    // Content is top-aligned, so a taller container keeps the text at its upper edge.
    AtomContainer(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = VerticalAlignment.Top,
        background = item.appearance.background,
        margin = item.appearance.margin,
        padding = item.appearance.padding,
        border = item.appearance.border,
        elevation = item.appearance.elevation,
        cornerRadius = item.appearance.cornerRadius,
    ) {
        AtomText(appearance = item.appearance.text, text = item.text)
    }
}
