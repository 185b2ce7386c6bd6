/*
 * Turns raw appearance property maps into typed Appearance objects, choosing the target type from
 * a KClass that the caller supplies. LayoutAppearanceMapper keeps no state of its own. It only
 * picks which injected sub-mapper (space, page, group, block or item) to call and which of the
 * supplied maps to pass. Callers build the map array for each layout node and name the type they
 * want. The order and count of maps in that array must therefore match what the chosen branch
 * reads.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import kotlin.reflect.KClass

import li.yapp.sdk.features.atom.domain.entity.appearance.Appearance
import li.yapp.sdk.features.atom.domain.entity.appearance.BasicPageAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.ButtonBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.GridBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalBItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalCItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.HorizontalScrollBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.ImageAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.MainSpaceAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TextAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TitleBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.TitleButtonBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalBItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalCItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalDItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalEItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.WrapGroupAppearance

/**
 * Each injected mapper covers one layer of the layout; this class never reads the maps itself and
 * only routes them by position to the right mapper method.
 */
internal class LayoutAppearanceMapper(
    private val spaceMapper: SpaceAppearanceMapper,
    private val pageMapper: PageAppearanceMapper,
    private val groupMapper: GroupAppearanceMapper,
    private val blockMapper: BlockAppearanceMapper,
    private val itemMapper: ItemAppearanceMapper,
) : AppearanceMapper {
    /**
     * Matches clazz by exact KClass equality, so a subclass of a listed type is not matched and
     * falls to the else branch. Every branch reads at most appearanceMaps[0] and
     * appearanceMaps[1]. An array shorter than the branch needs throws
     * ArrayIndexOutOfBoundsException: for example, CarouselBlockAppearance::class with a
     * one-element array fails when it reaches appearanceMaps[1].
     */
    fun <T : Appearance> mapToAppearance(appearanceMaps: Array<Map<String, String>>, clazz: KClass<T>): T {
        val mappedAppearance = when (clazz) {
            // Page and wrap group appearances are built without any map input, so whatever array
            // the caller passes for these two types is ignored, even an empty one.
            BasicPageAppearance::class -> pageMapper.mapToBasicPageAppearance()
            MainSpaceAppearance::class -> spaceMapper.mapToMainSpaceAppearance(appearanceMaps[0])
            WrapGroupAppearance::class -> groupMapper.mapToWrapGroupAppearance()
            GridBlockAppearance::class -> blockMapper.mapToGridBlockAppearance(appearanceMaps[0])
            // Two-map block branches hand the first and second maps to blockMapper in that order;
            // if the caller swaps them, each parameter receives the other map.
            HorizontalScrollBlockAppearance::class ->
                blockMapper.mapToHorizontalScrollAppearance(appearanceMaps[0], appearanceMaps[1])
            CarouselBlockAppearance::class ->
                blockMapper.mapToCarouselBlockAppearance(appearanceMaps[0], appearanceMaps[1])
            TitleBlockAppearance::class ->
                blockMapper.mapToTitleBlockAppearance(appearanceMaps[0], appearanceMaps[1])
            TitleButtonBlockAppearance::class ->
                blockMapper.mapToTitleButtonBlockAppearance(appearanceMaps[0], appearanceMaps[1])
            ButtonBlockAppearance::class ->
                blockMapper.mapToButtonBlockAppearance(appearanceMaps[0], appearanceMaps[1])
            VideoBlockAppearance::class ->
                blockMapper.mapToVideoBlockAppearance(appearanceMaps[0], appearanceMaps[1])
            HorizontalAItemAppearance::class ->
                itemMapper.mapToHorizontalAItemAppearance(appearanceMaps[0])
            HorizontalBItemAppearance::class ->
                itemMapper.mapToHorizontalBItemAppearance(appearanceMaps[0])
            HorizontalCItemAppearance::class ->
                itemMapper.mapToHorizontalCItemAppearance(appearanceMaps[0])
            VerticalAItemAppearance::class ->
                itemMapper.mapToVerticalAItemAppearance(appearanceMaps[0])
            VerticalBItemAppearance::class ->
                itemMapper.mapToVerticalBItemAppearance(appearanceMaps[0])
            VerticalCItemAppearance::class ->
                itemMapper.mapToVerticalCItemAppearance(appearanceMaps[0])
            VerticalDItemAppearance::class ->
                itemMapper.mapToVerticalDItemAppearance(appearanceMaps[0])
            VerticalEItemAppearance::class ->
                    itemMapper.mapToVerticalEItemAppearance(appearanceMaps[0])
            ImageAItemAppearance::class ->
                itemMapper.mapToImageAItemAppearance(appearanceMaps[0])
            TextAItemAppearance::class ->
                itemMapper.mapToTextAItemAppearance(appearanceMaps[0])
            // VideoAItemAppearance is the only item branch that takes two maps; every other item
            // type reads just the first.
            VideoAItemAppearance::class ->
                itemMapper.mapToVideoAItemAppearance(appearanceMaps[0], appearanceMaps[1])
            PointCardBlockAppearance::class ->
                blockMapper.mapToPointCardBlockAppearance(appearanceMaps[0], appearanceMaps[1])
            // Point card layouts are nested types of PointCardItemAppearance, yet blockMapper
            // builds them rather than itemMapper, from the first map only.
            PointCardItemAppearance.BarcodeLayout::class ->
                blockMapper.mapToPointCardBarcodeLayoutItemAppearance(appearanceMaps[0])
            PointCardItemAppearance.QRCodeLayout::class ->
                blockMapper.mapToPointCardQRCodeLayoutItemAppearance(appearanceMaps[0])
            // Unsupported types fall back to an empty appearance
            else -> object : Appearance {}
        }
        // T is not reified, so this cast is unchecked at runtime and cannot fail here. If the else
        // branch produced the anonymous Appearance while T is a concrete class, the
        // ClassCastException surfaces only where the caller uses the result as T.
        @Suppress("UNCHECKED_CAST")
        return mappedAppearance as T
    }
}
