/*
 * Fallback mappers that give nothing for blocks and items of unrecognised types.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import android.content.res.Resources
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

/**
 * A block of an unknown type shows nothing.
 */
class UnknownBlockMapper(
    private val resources: Resources,
) : ViewBlueprintMapper {
    /**
     * Returns EMPTY rather than null, so MainSpaceMapper's EMPTY check removes the group.
     */
    override fun mapToBlueprint(atomObject: AtomObject, dataSourceAccessor: DataSourceAccessor): ViewBlueprint =
        ViewBlueprint.EMPTY
}

/**
 * An item of an unknown type shows nothing.
 */
class UnknownItemMapper(
    private val resources: Resources,
) : ItemViewBlueprintMapper {
    /**
     * Returning null makes mapIndexedNotNull in the carousel and scroll mappers drop the item.
     */
    override fun mapToBlueprint(block: Block, itemIndex: Int, item: Item): ViewBlueprint? = null
}
