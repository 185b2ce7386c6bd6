/*
 * Maps a HorizontalCItem to a HorizontalItemCViewBlueprint that shows one image and three texts.
 * It copies the image URI, the three texts, action and event tracking, plus the layout values from
 * the item's appearance. Each text carries its own appearance and margin. block and itemIndex are
 * required by ItemViewBlueprintMapper but are never read.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalCItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

class HorizontalCItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(
        block: Block,
        itemIndex: Int,
        item: Item,
    ): ViewBlueprint {
        // This cast is the only type check. Passing any item other than a HorizontalCItem throws,
        // so this mapper must be registered under HorizontalCItem's class.
        val theItem = item as? HorizontalCItem
            ?: throw InvalidParameterException("HorizontalCItemMapper only supports HorizontalCItem.")

        // Fields are copied one to one with nothing derived or defaulted. Each of text1 to text3
        // is paired with the appearance and margin of the same number, so keep these pairs aligned
        // when adding fields.
        return HorizontalItemCViewBlueprint(
            imageUri = theItem.imageUri,
            imageAppearance = theItem.appearance.image,
            text1 = theItem.text1,
            text1Appearance = theItem.appearance.text1,
            text2 = theItem.text2,
            text2Appearance = theItem.appearance.text2,
            text3 = theItem.text3,
            text3Appearance = theItem.appearance.text3,
            margin = theItem.appearance.margin,
            padding = theItem.appearance.padding,
            imageMargin = theItem.appearance.imageMargin,
            text1Margin = theItem.appearance.text1Margin,
            text2Margin = theItem.appearance.text2Margin,
            text3Margin = theItem.appearance.text3Margin,
            elevation = theItem.appearance.elevation,
            background = theItem.appearance.background,
            border = theItem.appearance.border,
            cornerRadius = theItem.appearance.cornerRadius,
            action = theItem.action,
            eventTracking = theItem.eventTracking,
        )
    }
}
