/*
 * Turns one item of a block, given its index in the block's list, into a view blueprint, or into
 * null to drop it.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint

interface ItemViewBlueprintMapper {
    fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint?
}
