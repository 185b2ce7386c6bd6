/*
 * Turns a group's JSON blocks into block entities, sending each block to the mapper for its type
 * together with the page's property maps, which are keyed by node id.
 */
package li.yapp.sdk.features.atom.data.api.mapper.block

import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.atom.domain.entity.block.Block
import li.yapp.sdk.features.atom.domain.entity.block.UnknownBlock

/**
 * Picks the block mapper by the block's type; an unknown type becomes an UnknownBlock.
 */
internal class BlockMapper(
    private val gridBlockMapper: GridBlockMapper,
    private val horizontalScrollBlockMapper: HorizontalScrollBlockMapper,
    private val carouselBlockMapper: CarouselBlockMapper,
    private val videoBlockMapper: VideoBlockMapper,
    private val pointCardBlockMapper: PointCardBlockMapper,
) {
    /**
     * The output has one entry per input block in the same order. A type with no case here, such
     * as "title", still keeps its place as an UnknownBlock that carries only the id.
     */
    fun mapToBlocks(
        pageId: String,
        blockJsons: List<AtomLayoutJSON.Block>,
        properties: Map<String, AtomPropertyJSON.Property>,
        needSkeletonItems: Boolean,
    ): List<Block> = blockJsons.map { json ->
        when (json.type) {
            "grid" -> gridBlockMapper.mapToBlock(json, properties)
            "horizontalScroll" -> horizontalScrollBlockMapper.mapToBlock(json, properties)
            "carousel" -> carouselBlockMapper.mapToBlock(json, properties)
            "video" -> videoBlockMapper.mapToBlock(json, properties)
            "pointCard" -> pointCardBlockMapper.mapToBlock(json, properties)
            else -> UnknownBlock(json.id)
        }
    }
}
