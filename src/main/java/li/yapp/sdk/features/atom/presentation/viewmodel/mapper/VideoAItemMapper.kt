/*
 * Turns a VideoAItem, along with its enclosing block and its index, into a VideoItemAViewBlueprint
 * by copying the item's display and tracking fields.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import java.security.InvalidParameterException

import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.item.VideoAItem
import li.yapp.sdk.features.atom.presentation.entity.VideoItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

class VideoAItemMapper : ItemViewBlueprintMapper {
    override fun mapToBlueprint(
        block: Block,
        index: Int,
        item: Item
    ): ViewBlueprint {
        // The safe cast gives null for any other Item subtype, and the elvis operator then throws.
        // Callers must therefore send only VideoAItem instances here.
        return (item as? VideoAItem)?.let {
            VideoItemAViewBlueprint(
                block = block,
                index = index,
                appearance = it.appearance,
                videoUri = it.videoUri,
                placeholderImageUri = it.placeholderImageUri,
                action = it.action,
                eventTracking = it.eventTracking
            )
        }?: throw InvalidParameterException("VideoAItemMapper only supports VideoAItem.")
    }
}
