/*
 * Maps each data-backed block type, plus video, from its layout JSON and the page's property maps
 * into its block entity. Every mapper looks up the block's maps by the block id and hands them to
 * LayoutAppearanceMapper together with the wanted appearance class. Grid, horizontal scroll and
 * carousel take their runtime parameters and data flow builder from ItemMapper. Video carries only
 * its media URIs. The point card builds its data flow from the point card repository instead.
 */
package li.yapp.sdk.features.atom.data.api.mapper.block

import android.net.Uri
import kotlinx.coroutines.flow.map
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.atom.data.api.mapper.LayoutAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.GridBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalScrollBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.block.CarouselBlock
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock
import li.yapp.sdk.features.atom.domain.entity.block.HorizontalScrollBlock
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock
import li.yapp.sdk.features.atom.domain.entity.block.VideoBlock
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.features.point2.data.YLPointCardRepository

/**
 * A node missing from the properties, or one without an appearance, yields an empty map, so every
 * key reads as missing rather than failing.
 */
private fun Map<String, AtomPropertyJSON.Property>.appearanceOf(id: String) = this[id]?.appearance.orEmpty()
/**
 * Looks up the attribute map the same way, with the same empty-map fallback.
 */
private fun Map<String, AtomPropertyJSON.Property>.attributeOf(id: String) = this[id]?.attribute.orEmpty()

internal class GridBlockMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val itemMapper: ItemMapper,
) {
    // Grid passes only the appearance map, because its appearance function reads no attribute
    // keys.
    fun mapToBlock(json: AtomLayoutJSON.Block, properties: Map<String, AtomPropertyJSON.Property>) = GridBlock(
        id = json.id,
        appearance = appearanceMapper.mapToAppearance(arrayOf(properties.appearanceOf(json.id)), GridBlockAppearance::class),
        optionalParameters = itemMapper.mapToOptionalParameters(json.data),
        dataFlowBuilder = itemMapper.mapToDataFlowBuilder(json.item, json.data, properties),
    )
}

internal class HorizontalScrollBlockMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val itemMapper: ItemMapper,
) {
    /**
     * The array lists the appearance map first and the attribute map second, the same order in
     * which the paired BlockAppearanceMapper functions take them.
     */
    fun mapToBlock(json: AtomLayoutJSON.Block, properties: Map<String, AtomPropertyJSON.Property>) = HorizontalScrollBlock(
        id = json.id,
        appearance = appearanceMapper.mapToAppearance(
            arrayOf(properties.appearanceOf(json.id), properties.attributeOf(json.id)),
            HorizontalScrollBlockAppearance::class,
        ),
        optionalParameters = itemMapper.mapToOptionalParameters(json.data),
        dataFlowBuilder = itemMapper.mapToDataFlowBuilder(json.item, json.data, properties),
    )
}

internal class CarouselBlockMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val itemMapper: ItemMapper,
) {
    /**
     * Arrow image URIs stay null when the layout omits them, unlike the video block's URIs, which
     * fall back to Uri.EMPTY.
     */
    fun mapToBlock(json: AtomLayoutJSON.Block, properties: Map<String, AtomPropertyJSON.Property>) = CarouselBlock(
        id = json.id,
        appearance = appearanceMapper.mapToAppearance(
            arrayOf(properties.appearanceOf(json.id), properties.attributeOf(json.id)),
            CarouselBlockAppearance::class,
        ),
        leftArrowImageUri = json.leftArrowImageUrl?.let { Uri.parse(it) },
        rightArrowImageUri = json.rightArrowImageUrl?.let { Uri.parse(it) },
        optionalParameters = itemMapper.mapToOptionalParameters(json.data),
        dataFlowBuilder = itemMapper.mapToDataFlowBuilder(json.item, json.data, properties),
    )
}

internal class VideoBlockMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
) {
    /**
     * Reads no item or data URL from the JSON; the video and placeholder URIs come straight from
     * the layout block.
     */
    fun mapToBlock(json: AtomLayoutJSON.Block, properties: Map<String, AtomPropertyJSON.Property>) = VideoBlock(
        id = json.id,
        appearance = appearanceMapper.mapToAppearance(
            arrayOf(properties.appearanceOf(json.id), properties.attributeOf(json.id)),
            VideoBlockAppearance::class,
        ),
        videoUri = json.videoUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
        placeholderImageUri = json.placeholderImageUrl?.let { Uri.parse(it) } ?: Uri.EMPTY,
    )
}

/**
 * The card loads again for each set of runtime parameters, with the member id the install holds
 * then; it is never taken from the cache.
 */
internal class PointCardBlockMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val repository: YLPointCardRepository,
) {
    /**
     * The item appearance reads the item node's appearance map, which is empty when the block has
     * no item. The item's type picks the layout: "qrCode" gives the QR code layout, and any other
     * type, or no item at all, gives the barcode layout. The runtime parameters are not taken from
     * ItemMapper. Instead, each value the parameters flow emits starts a new repository request
     * for the block's data URL, and its result is wrapped as a Cacheable.
     */
    fun mapToBlock(json: AtomLayoutJSON.Block, properties: Map<String, AtomPropertyJSON.Property>) = PointCardBlock(
        id = json.id,
        appearance = appearanceMapper.mapToAppearance(
            arrayOf(properties.appearanceOf(json.id), properties.attributeOf(json.id)),
            PointCardBlockAppearance::class,
        ),
        itemAppearance = appearanceMapper.mapToAppearance(
            arrayOf(json.item?.let { properties.appearanceOf(it.id) }.orEmpty()),
            if (json.item?.type == "qrCode") PointCardItemAppearance.QRCodeLayout::class else PointCardItemAppearance.BarcodeLayout::class,
        ),
        optionalParameters = emptyList(),
        dataFlowBuilder = { parameters ->
            parameters.map { repository.getPointCard(json.data?.url.orEmpty()).map { Cacheable(it, false) } }
        },
    )
}
