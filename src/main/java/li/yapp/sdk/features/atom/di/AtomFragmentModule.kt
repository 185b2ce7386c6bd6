package li.yapp.sdk.features.atom.di

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import coil.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.qualifiers.ActivityContext
import dagger.multibindings.IntoMap
import javax.inject.Provider
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.di.FragmentViewLifecycleOwner
import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ErrorViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ProgressViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.SectionRecyclerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemDViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemEViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VideoItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VideoPlayerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.CarouselViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.EmptyItemViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ErrorViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.HorizontalItemAViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.HorizontalItemBViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.HorizontalItemCViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.HorizontalScrollViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ImageItemAViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.PointCardViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ProgressViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.SectionRecyclerViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.TextItemAViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VerticalItemAViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VerticalItemBViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VerticalItemCViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VerticalItemDViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VerticalItemEViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VideoItemAViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VideoPlayerViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool

/**
 * The view builders of the atom page, looked up by blueprint class. The fragment's view lifecycle
 * is read when a builder is made, which is after the fragment's view exists.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object AtomFragmentModule {

    @Provides
    @FragmentViewLifecycleOwner
    fun provideViewLifecycleOwner(fragment: Fragment): LifecycleOwner = fragment.viewLifecycleOwner

    @Provides @IntoMap @ViewBlueprintKey(ProgressViewBlueprint::class)
    fun progress(@ActivityContext context: Context): ViewBuilder = ProgressViewBuilder(context)

    @Provides @IntoMap @ViewBlueprintKey(ErrorViewBlueprint::class)
    fun error(@ActivityContext context: Context, useCase: GetApplicationDesignSettingsUseCase): ViewBuilder =
        ErrorViewBuilder(context, useCase)

    @Provides @IntoMap @ViewBlueprintKey(EmptyItemViewBlueprint::class)
    fun emptyItem(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        EmptyItemViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(SectionRecyclerViewBlueprint::class)
    fun sectionRecyclerView(
        @ActivityContext context: Context,
        imageLoader: ImageLoader,
        builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
    ): ViewBuilder = SectionRecyclerViewBuilder(context, imageLoader, builders)

    @Provides @IntoMap @ViewBlueprintKey(HorizontalItemAViewBlueprint::class)
    fun horizontalItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        HorizontalItemAViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(HorizontalItemBViewBlueprint::class)
    fun horizontalItemB(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        HorizontalItemBViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(HorizontalItemCViewBlueprint::class)
    fun horizontalItemC(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        HorizontalItemCViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemAViewBlueprint::class)
    fun verticalItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        VerticalItemAViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemBViewBlueprint::class)
    fun verticalItemB(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        VerticalItemBViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemCViewBlueprint::class)
    fun verticalItemC(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        VerticalItemCViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemDViewBlueprint::class)
    fun verticalItemD(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        VerticalItemDViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemEViewBlueprint::class)
    fun verticalItemE(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        VerticalItemEViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(ImageItemAViewBlueprint::class)
    fun imageItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ImageItemAViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(TextItemAViewBlueprint::class)
    fun textItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        TextItemAViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(CarouselViewBlueprint::class)
    fun carousel(
        @ActivityContext context: Context,
        @FragmentViewLifecycleOwner owner: LifecycleOwner,
        builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
    ): ViewBuilder = CarouselViewBuilder(context, owner, builders)

    @Provides @IntoMap @ViewBlueprintKey(HorizontalScrollViewBlueprint::class)
    fun horizontalScroll(
        @ActivityContext context: Context,
        @FragmentViewLifecycleOwner owner: LifecycleOwner,
        builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
    ): ViewBuilder = HorizontalScrollViewBuilder(context, owner, builders)

    @Provides @IntoMap @ViewBlueprintKey(VideoPlayerViewBlueprint::class)
    fun videoPlayer(
        @ActivityContext context: Context,
        @FragmentViewLifecycleOwner owner: LifecycleOwner,
        pool: ExoPlayerInstancePool,
    ): ViewBuilder = VideoPlayerViewBuilder(context, owner, pool)

    @Provides @IntoMap @ViewBlueprintKey(VideoItemAViewBlueprint::class)
    fun videoItemA(
        @ActivityContext context: Context,
        @FragmentViewLifecycleOwner owner: LifecycleOwner,
        pool: ExoPlayerInstancePool,
    ): ViewBuilder = VideoItemAViewBuilder(context, owner, pool)

    @Provides @IntoMap @ViewBlueprintKey(PointCardViewBlueprint::class)
    fun pointCard(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        PointCardViewBuilder(context, owner)
}
