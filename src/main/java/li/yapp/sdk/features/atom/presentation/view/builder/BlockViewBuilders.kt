package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import java.security.InvalidParameterException
import javax.inject.Provider
import li.yapp.sdk.core.presentation.di.FragmentViewLifecycleOwner
import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ImageItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.TextItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemBViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemCViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemDViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VerticalItemEViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VideoItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VideoPlayerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool
import li.yapp.sdk.features.atom.presentation.view.composable.layout.Carousel
import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScroll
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
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VideoItemA
import li.yapp.sdk.features.atom.presentation.view.composable.pointcard.PointCard
import li.yapp.sdk.features.atom.presentation.view.composable.video.VideoPlayer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

private inline fun <reified T : ViewBlueprint> ViewBlueprint.require(builder: Any): T =
    this as? T ?: throw InvalidParameterException("${builder.javaClass.simpleName} only supports ${T::class.java.simpleName}.")

/**
 * Draws an item inside a carousel or horizontal scroll with the builder of its blueprint's class;
 * a blueprint whose builder has no Compose content shows nothing.
 */
@Composable
private fun NestedItem(
    builders: Map<Class<out ViewBlueprint>, Provider<ViewBuilder>>,
    item: ViewBlueprint,
    modifier: Modifier,
    atomInterface: AtomInterface,
) {
    (builders[item.javaClass]?.get() as? ComposableBuilder)?.Content(item, modifier, atomInterface)
}

internal class HorizontalItemAViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        HorizontalItemA(modifier, blueprint.require(this), atomInterface)
}

internal class HorizontalItemBViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        HorizontalItemB(modifier, blueprint.require(this), atomInterface)
}

internal class HorizontalItemCViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        HorizontalItemC(modifier, blueprint.require(this), atomInterface)
}

internal class VerticalItemAViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VerticalItemA(modifier, blueprint.require<VerticalItemAViewBlueprint>(this), atomInterface)
}

internal class VerticalItemBViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VerticalItemB(modifier, blueprint.require<VerticalItemBViewBlueprint>(this), atomInterface)
}

internal class VerticalItemCViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VerticalItemC(modifier, blueprint.require<VerticalItemCViewBlueprint>(this), atomInterface)
}

internal class VerticalItemDViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VerticalItemD(modifier, blueprint.require<VerticalItemDViewBlueprint>(this), atomInterface)
}

internal class VerticalItemEViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VerticalItemE(modifier, blueprint.require<VerticalItemEViewBlueprint>(this), atomInterface)
}

internal class ImageItemAViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        ImageItemA(modifier, blueprint.require<ImageItemAViewBlueprint>(this), atomInterface)
}

internal class TextItemAViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        TextItemA(modifier, blueprint.require<TextItemAViewBlueprint>(this), atomInterface)
}

internal class CarouselViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        Carousel(modifier, blueprint.require<CarouselViewBlueprint>(this)) { item, itemModifier ->
            NestedItem(builders, item, itemModifier, atomInterface)
        }
}

internal class HorizontalScrollViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        HorizontalScroll(modifier, blueprint.require<HorizontalScrollViewBlueprint>(this)) { item, itemModifier ->
            NestedItem(builders, item, itemModifier, atomInterface)
        }
}

internal class VideoPlayerViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val exoPlayerInstancePool: ExoPlayerInstancePool,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VideoPlayer(modifier, blueprint.require<VideoPlayerViewBlueprint>(this), exoPlayerInstancePool)
}

internal class VideoItemAViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val exoPlayerInstancePool: ExoPlayerInstancePool,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VideoItemA(modifier, blueprint.require<VideoItemAViewBlueprint>(this), exoPlayerInstancePool, atomInterface)
}

internal class PointCardViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        PointCard(modifier, blueprint.require(this), atomInterface)
}
