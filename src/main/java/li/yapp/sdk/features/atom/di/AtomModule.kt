/*
 * Builds the atom page's singleton-level graph. FetchPageUseCase is assembled by hand, from the
 * remote data sources up through the block, item and layout mappers. The module contributes two
 * maps: AtomObject class to ViewBlueprintMapper, and Item class to ItemViewBlueprintMapper. The
 * page, space and group mappers receive the AtomObject map itself as Providers, so they can look
 * up mappers for child nodes. The grid, horizontal scroll and carousel blueprint mappers receive
 * the Item map instead. It also holds the single ExoPlayerInstancePool.
 */
package li.yapp.sdk.features.atom.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoMap
import javax.inject.Provider
import li.yapp.sdk.features.atom.data.AtomDataRemoteDataSource
import li.yapp.sdk.features.atom.data.AtomLayoutRemoteDataSource
import li.yapp.sdk.features.atom.data.AtomPageRepository
import li.yapp.sdk.features.atom.data.AtomPropertyRemoteDataSource
import li.yapp.sdk.features.atom.data.api.mapper.ActionMapper
import li.yapp.sdk.features.atom.data.api.mapper.BackgroundAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.BlockAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.BorderAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.GroupAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.ImageAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.ItemAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.LayoutAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper
import li.yapp.sdk.features.atom.data.api.mapper.PageAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.SpaceAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.TextAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.BlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.CarouselBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.GridBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.HorizontalScrollBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.PointCardBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.block.VideoBlockMapper
import li.yapp.sdk.features.atom.data.api.mapper.item.ItemMapper
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.block.CarouselBlock
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock
import li.yapp.sdk.features.atom.domain.entity.block.HorizontalScrollBlock
import li.yapp.sdk.features.atom.domain.entity.block.PointCardBlock
import li.yapp.sdk.features.atom.domain.entity.block.UnknownBlock
import li.yapp.sdk.features.atom.domain.entity.block.VideoBlock
import li.yapp.sdk.features.atom.domain.entity.group.WrapGroup
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalBItem
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalCItem
import li.yapp.sdk.features.atom.domain.entity.item.ImageAItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.item.TextAItem
import li.yapp.sdk.features.atom.domain.entity.item.UnknownItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalAItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalBItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalCItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalDItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalEItem
import li.yapp.sdk.features.atom.domain.entity.item.VideoAItem
import li.yapp.sdk.features.atom.domain.entity.page.BasicPage
import li.yapp.sdk.features.atom.domain.entity.space.MainSpace
import li.yapp.sdk.features.atom.domain.usecase.FetchPageUseCase
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.BasicPageBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalAItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalBItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalCItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ImageAItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ItemViewBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.MainSpaceMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.TextAItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.UnknownBlockMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.UnknownItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalAItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalBItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalCItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalDItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VerticalEItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VideoAItemMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.ViewBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.WrapGroupMapper
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.model.api.YLService
import javax.inject.Singleton
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.CarouselBlockMapper as CarouselBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.GridBlockMapper as GridBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.HorizontalScrollBlockMapper as HorizontalScrollBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.PointCardBlockMapper as PointCardBlueprintMapper
import li.yapp.sdk.features.atom.presentation.viewmodel.mapper.VideoBlockMapper as VideoBlueprintMapper

/**
 * The atom page's data layer (page fetch, layout and data mapping) and the blueprint mappers,
 * looked up by the class of the page, space, group, block or item they map.
 */
@Module
@InstallIn(SingletonComponent::class)
internal object AtomModule {

    /**
     * A new appearance-mapper tree on every call.
     */
    private fun layoutAppearanceMapper(): LayoutAppearanceMapper {
        // Within one tree, the block and item appearance mappers share this one
        // TextAppearanceMapper. Background, border and image mappers get a separate instance at
        // each use.
        val text = TextAppearanceMapper()
        // The constructor arguments are positional, so swapping two sub-mappers of the same type
        // would go unnoticed by the compiler.
        return LayoutAppearanceMapper(
            SpaceAppearanceMapper(BackgroundAppearanceMapper()),
            PageAppearanceMapper(),
            GroupAppearanceMapper(),
            BlockAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), text, ImageAppearanceMapper()),
            ItemAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), ImageAppearanceMapper(), text),
        )
    }

    /**
     * This provider is unscoped, so each injection rebuilds the use case, every mapper and every
     * remote data source. Each layoutAppearanceMapper() call creates its own tree, so no two
     * mappers here share one.
     */
    @Provides
    fun provideFetchPageUseCase(service: YLService, pointCardRepository: YLPointCardRepository): FetchPageUseCase {
        // One ItemMapper instance is shared by the grid, horizontal scroll and carousel block
        // mappers. The video and point card block mappers do not take it.
        val itemMapper = ItemMapper(layoutAppearanceMapper(), ActionMapper(), AtomDataRemoteDataSource(service))
        val blockMapper = BlockMapper(
            GridBlockMapper(layoutAppearanceMapper(), itemMapper),
            HorizontalScrollBlockMapper(layoutAppearanceMapper(), itemMapper),
            CarouselBlockMapper(layoutAppearanceMapper(), itemMapper),
            VideoBlockMapper(layoutAppearanceMapper()),
            PointCardBlockMapper(layoutAppearanceMapper(), pointCardRepository),
        )
        // The repository receives the layout and property sources plus a LayoutMapper, which holds
        // the blockMapper built above. No other reference to the block mappers is kept.
        return FetchPageUseCase(
            AtomPageRepository(
                AtomLayoutRemoteDataSource(service),
                AtomPropertyRemoteDataSource(service),
                LayoutMapper(layoutAppearanceMapper(), blockMapper),
            )
        )
    }

    @Provides
    @Singleton
    fun provideExoPlayerInstancePool(@ApplicationContext context: Context): ExoPlayerInstancePool =
        ExoPlayerInstancePool(context)

    /**
     * The map passed in contains this binding too. Provider access is what allows
     * BasicPageBlueprintMapper to depend on it without a cycle.
     */
    @Provides @IntoMap @AtomObjectKey(BasicPage::class)
    fun basicPage(mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>): ViewBlueprintMapper =
        BasicPageBlueprintMapper(mappers)

    /**
     * Receives the AtomObject mapper map through Providers, as BasicPage does, for its child
     * nodes.
     */
    @Provides @IntoMap @AtomObjectKey(MainSpace::class)
    fun mainSpace(mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>): ViewBlueprintMapper =
        MainSpaceMapper(mappers)

    /**
     * Receives the AtomObject mapper map through Providers, as BasicPage does, for its child
     * nodes.
     */
    @Provides @IntoMap @AtomObjectKey(WrapGroup::class)
    fun wrapGroup(mappers: Map<Class<out AtomObject>, @JvmSuppressWildcards Provider<ViewBlueprintMapper>>): ViewBlueprintMapper =
        WrapGroupMapper(mappers)

    /**
     * Resources come from the application context, not from an activity.
     */
    @Provides @IntoMap @AtomObjectKey(UnknownBlock::class)
    fun unknownBlock(@ApplicationContext context: Context): ViewBlueprintMapper = UnknownBlockMapper(context.resources)

    @Provides @IntoMap @AtomObjectKey(GridBlock::class)
    fun gridBlock(
        mappers: Map<Class<out Item>, @JvmSuppressWildcards Provider<ItemViewBlueprintMapper>>,
        @ApplicationContext context: Context,
    ): ViewBlueprintMapper = GridBlueprintMapper(mappers, context.resources)

    /**
     * Receives the same Item-keyed map and resources as the grid mapper.
     */
    @Provides @IntoMap @AtomObjectKey(HorizontalScrollBlock::class)
    fun horizontalScrollBlock(
        mappers: Map<Class<out Item>, @JvmSuppressWildcards Provider<ItemViewBlueprintMapper>>,
        @ApplicationContext context: Context,
    ): ViewBlueprintMapper = HorizontalScrollBlueprintMapper(mappers, context.resources)

    /**
     * Receives the same Item-keyed map and resources as the grid mapper.
     */
    @Provides @IntoMap @AtomObjectKey(CarouselBlock::class)
    fun carouselBlock(
        mappers: Map<Class<out Item>, @JvmSuppressWildcards Provider<ItemViewBlueprintMapper>>,
        @ApplicationContext context: Context,
    ): ViewBlueprintMapper = CarouselBlueprintMapper(mappers, context.resources)

    /**
     * Has no dependencies; the video block's items are not looked up through the item map.
     */
    @Provides @IntoMap @AtomObjectKey(VideoBlock::class)
    fun videoBlock(): ViewBlueprintMapper = VideoBlueprintMapper()

    /**
     * Gets only application resources; the point card repository is used on the data side in
     * PointCardBlockMapper.
     */
    @Provides @IntoMap @AtomObjectKey(PointCardBlock::class)
    fun pointCardBlock(@ApplicationContext context: Context): ViewBlueprintMapper = PointCardBlueprintMapper(context.resources)

    /**
     * Of all the item mappers, only this one needs resources. Every class that
     * ItemMapper.mapToItem can return, all twelve including UnknownItem, has an entry in this map.
     */
    @Provides @IntoMap @ItemKey(UnknownItem::class)
    fun unknownItem(@ApplicationContext context: Context): ItemViewBlueprintMapper = UnknownItemMapper(context.resources)

    @Provides @IntoMap @ItemKey(HorizontalAItem::class)
    fun horizontalAItem(): ItemViewBlueprintMapper = HorizontalAItemMapper()

    @Provides @IntoMap @ItemKey(HorizontalBItem::class)
    fun horizontalBItem(): ItemViewBlueprintMapper = HorizontalBItemMapper()

    @Provides @IntoMap @ItemKey(HorizontalCItem::class)
    fun horizontalCItem(): ItemViewBlueprintMapper = HorizontalCItemMapper()

    @Provides @IntoMap @ItemKey(VideoAItem::class)
    fun videoAItem(): ItemViewBlueprintMapper = VideoAItemMapper()

    @Provides @IntoMap @ItemKey(VerticalAItem::class)
    fun verticalAItem(): ItemViewBlueprintMapper = VerticalAItemMapper()

    @Provides @IntoMap @ItemKey(VerticalBItem::class)
    fun verticalBItem(): ItemViewBlueprintMapper = VerticalBItemMapper()

    @Provides @IntoMap @ItemKey(VerticalCItem::class)
    fun verticalCItem(): ItemViewBlueprintMapper = VerticalCItemMapper()

    @Provides @IntoMap @ItemKey(VerticalDItem::class)
    fun verticalDItem(): ItemViewBlueprintMapper = VerticalDItemMapper()

    @Provides @IntoMap @ItemKey(VerticalEItem::class)
    fun verticalEItem(): ItemViewBlueprintMapper = VerticalEItemMapper()

    @Provides @IntoMap @ItemKey(ImageAItem::class)
    fun imageAItem(): ItemViewBlueprintMapper = ImageAItemMapper()

    @Provides @IntoMap @ItemKey(TextAItem::class)
    fun textAItem(): ItemViewBlueprintMapper = TextAItemMapper()
}
