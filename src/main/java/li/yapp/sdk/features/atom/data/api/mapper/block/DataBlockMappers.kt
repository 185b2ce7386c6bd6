package li.yapp.sdk.features.atom.data.api.mapper.block

import android.net.Uri
import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.atom.data.api.mapper.LayoutAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.GridBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalScrollBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.block.CarouselBlock
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock
import li.yapp.sdk.features.atom.domain.entity.block.HorizontalScrollBlock
import li.yapp.sdk.features.atom.domain.entity.block.VideoBlock

private fun Map<String, AtomPropertyJSON.Property>.appearanceOf(id: String) = this[id]?.appearance.orEmpty()
private fun Map<String, AtomPropertyJSON.Property>.attributeOf(id: String) = this[id]?.attribute.orEmpty()

internal class GridBlockMapper(
    private val appearanceMapper: LayoutAppearanceMapper,
    private val itemMapper: ItemMapper,
) {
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
