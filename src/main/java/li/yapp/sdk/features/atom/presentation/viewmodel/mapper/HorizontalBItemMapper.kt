/*
 * Maps a HorizontalBItem to a HorizontalItemBViewBlueprint that shows one image and two texts. It
 * copies the image URI, both texts, action and event tracking, plus the layout values from the
 * item's appearance. Each text keeps its own appearance and margin. block and itemIndex are part
 * of ItemViewBlueprintMapper but are ignored here.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalBItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

class HorizontalBItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(
        block: Block,
        itemIndex: Int,
        item: Item,
    ): ViewBlueprint {
        // Only HorizontalBItem passes this cast, and anything else throws. The mapper must
        // therefore be keyed by HorizontalBItem's class.
        val theItem = item as? HorizontalBItem
            ?: throw InvalidParameterException("HorizontalBItemMapper only supports HorizontalBItem.")

        // Values go through one to one with no computation or defaults. text1 and text2 are paired
        // with their matching appearance and margin fields.
        return HorizontalItemBViewBlueprint(
            imageUri = theItem.imageUri,
            imageAppearance = theItem.appearance.image,
            text1 = theItem.text1,
            text1Appearance = theItem.appearance.text1,
            text2 = theItem.text2,
            text2Appearance = theItem.appearance.text2,
            margin = theItem.appearance.margin,
            padding = theItem.appearance.padding,
            imageMargin = theItem.appearance.imageMargin,
            text1Margin = theItem.appearance.text1Margin,
            text2Margin = theItem.appearance.text2Margin,
            elevation = theItem.appearance.elevation,
            background = theItem.appearance.background,
            border = theItem.appearance.border,
            cornerRadius = theItem.appearance.cornerRadius,
            action = theItem.action,
            eventTracking = theItem.eventTracking,
        )
    }
}
