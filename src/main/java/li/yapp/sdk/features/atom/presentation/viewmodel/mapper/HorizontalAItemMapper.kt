/*
 * Maps a HorizontalAItem to a HorizontalItemAViewBlueprint for a single image and a single text.
 * It copies the item's image URI, text, action and event tracking together with the layout values
 * from its appearance. block and itemIndex are taken to satisfy ItemViewBlueprintMapper but are
 * not read.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

class HorizontalAItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(
        block: Block,
        itemIndex: Int,
        item: Item,
    ): ViewBlueprint {
        // The cast is the only check. Any other Item type throws, so this mapper must be
        // registered under HorizontalAItem's class.
        val theItem = item as? HorizontalAItem
            ?: throw InvalidParameterException("HorizontalAItemMapper only supports HorizontalAItem.")

        // Every value is passed straight through, and nothing is computed or defaulted here. Blank
        // or missing data therefore reaches the view unchanged.
        return HorizontalItemAViewBlueprint(
            imageUri = theItem.imageUri,
            imageAppearance = theItem.appearance.image,
            text = theItem.text,
            textAppearance = theItem.appearance.text,
            margin = theItem.appearance.margin,
            padding = theItem.appearance.padding,
            imageMargin = theItem.appearance.imageMargin,
            textMargin = theItem.appearance.textMargin,
            elevation = theItem.appearance.elevation,
            background = theItem.appearance.background,
            border = theItem.appearance.border,
            cornerRadius = theItem.appearance.cornerRadius,
            action = theItem.action,
            eventTracking = theItem.eventTracking,
        )
    }
}
