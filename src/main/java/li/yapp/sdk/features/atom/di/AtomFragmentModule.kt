/*
 * Fills a Hilt FragmentComponent map from ViewBlueprint class to ViewBuilder, pairing each key
 * with the builder that renders that blueprint. The item builders all use ItemViewBuilder and
 * differ only in the blueprint class and the composable they call. The section recycler, carousel
 * and horizontal scroll builders receive the whole map as Providers, so they can create builders
 * for nested blueprints on demand. It also lets them depend on a map that contains themselves.
 * None of the bindings is scoped, so every Provider.get() builds a fresh builder.
 */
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
import li.yapp.sdk.features.atom.presentation.view.builder.HorizontalScrollViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ItemViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.PointCardViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ProgressViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.SectionRecyclerViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VideoItemAViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.VideoPlayerViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.ViewBuilder
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.HorizontalItemA
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.HorizontalItemB
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.HorizontalItemC
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.ImageItemA
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.TextItemA
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VerticalItemA
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VerticalItemB
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VerticalItemC
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VerticalItemD
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VerticalItemE

/**
 * The view builders of the atom page, looked up by blueprint class. The fragment's view lifecycle
 * is read when a builder is made, which is after the fragment's view exists.
 */
@Module
@InstallIn(FragmentComponent::class)
internal object AtomFragmentModule {

    /**
     * Fragment.viewLifecycleOwner throws IllegalStateException when the fragment has no view.
     * Without a scope, it is read each time a builder asking for this qualifier is created. Each
     * builder therefore keeps the owner of the view that existed when that builder was built.
     */
    @Provides
    @FragmentViewLifecycleOwner
    fun provideViewLifecycleOwner(fragment: Fragment): LifecycleOwner = fragment.viewLifecycleOwner

    /**
     * This builder needs only the activity context, not the view lifecycle.
     */
    @Provides @IntoMap @ViewBlueprintKey(ProgressViewBlueprint::class)
    fun progress(@ActivityContext context: Context): ViewBuilder = ProgressViewBuilder(context)

    /**
     * Besides the context, this builder receives the design-settings use case.
     */
    @Provides @IntoMap @ViewBlueprintKey(ErrorViewBlueprint::class)
    fun error(@ActivityContext context: Context, useCase: GetApplicationDesignSettingsUseCase): ViewBuilder =
        ErrorViewBuilder(context, useCase)

    /**
     * The builder for blueprints that stand for a block with no items; it gets the view lifecycle
     * owner.
     */
    @Provides @IntoMap @ViewBlueprintKey(EmptyItemViewBlueprint::class)
    fun emptyItem(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        EmptyItemViewBuilder(context, owner)

    @Provides @IntoMap @ViewBlueprintKey(SectionRecyclerViewBlueprint::class)
    fun sectionRecyclerView(
        @ActivityContext context: Context,
        imageLoader: ImageLoader,
        builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
    ): ViewBuilder = SectionRecyclerViewBuilder(context, imageLoader, builders)

    /**
     * The Java class passed to ItemViewBuilder is the same class as the map key. The lambda
     * forwards modifier, blueprint and interface unchanged to the matching composable. The
     * providers down to textItemA repeat this pattern for their own class and composable.
     */
    @Provides @IntoMap @ViewBlueprintKey(HorizontalItemAViewBlueprint::class)
    fun horizontalItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, HorizontalItemAViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            HorizontalItemA(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(HorizontalItemBViewBlueprint::class)
    fun horizontalItemB(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, HorizontalItemBViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            HorizontalItemB(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(HorizontalItemCViewBlueprint::class)
    fun horizontalItemC(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, HorizontalItemCViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            HorizontalItemC(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemAViewBlueprint::class)
    fun verticalItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, VerticalItemAViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            VerticalItemA(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemBViewBlueprint::class)
    fun verticalItemB(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, VerticalItemBViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            VerticalItemB(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemCViewBlueprint::class)
    fun verticalItemC(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, VerticalItemCViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            VerticalItemC(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemDViewBlueprint::class)
    fun verticalItemD(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, VerticalItemDViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            VerticalItemD(modifier, blueprint, atomInterface)
        }

    @Provides @IntoMap @ViewBlueprintKey(VerticalItemEViewBlueprint::class)
    fun verticalItemE(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, VerticalItemEViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            VerticalItemE(modifier, blueprint, atomInterface)
        }

    /**
     * Same ItemViewBuilder pattern, wired to the image-only item composable.
     */
    @Provides @IntoMap @ViewBlueprintKey(ImageItemAViewBlueprint::class)
    fun imageItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, ImageItemAViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            ImageItemA(modifier, blueprint, atomInterface)
        }

    /**
     * Same ItemViewBuilder pattern, wired to the text-only item composable.
     */
    @Provides @IntoMap @ViewBlueprintKey(TextItemAViewBlueprint::class)
    fun textItemA(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        ItemViewBuilder(context, owner, TextItemAViewBlueprint::class.java) { modifier, blueprint, atomInterface ->
            TextItemA(modifier, blueprint, atomInterface)
        }

    /**
     * Like the section recycler, this builder receives the whole builder map to create builders
     * for its child blueprints. It also takes the view lifecycle owner.
     */
    @Provides @IntoMap @ViewBlueprintKey(CarouselViewBlueprint::class)
    fun carousel(
        @ActivityContext context: Context,
        @FragmentViewLifecycleOwner owner: LifecycleOwner,
        builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
    ): ViewBuilder = CarouselViewBuilder(context, owner, builders)

    /**
     * Receives both the builder map for child blueprints and the view lifecycle owner, like
     * carousel.
     */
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

    /**
     * Uses its own builder class rather than ItemViewBuilder, and shares the player pool with
     * videoPlayer.
     */
    @Provides @IntoMap @ViewBlueprintKey(VideoItemAViewBlueprint::class)
    fun videoItemA(
        @ActivityContext context: Context,
        @FragmentViewLifecycleOwner owner: LifecycleOwner,
        pool: ExoPlayerInstancePool,
    ): ViewBuilder = VideoItemAViewBuilder(context, owner, pool)

    /**
     * Needs only the context and the view lifecycle owner.
     */
    @Provides @IntoMap @ViewBlueprintKey(PointCardViewBlueprint::class)
    fun pointCard(@ActivityContext context: Context, @FragmentViewLifecycleOwner owner: LifecycleOwner): ViewBuilder =
        PointCardViewBuilder(context, owner)
}
