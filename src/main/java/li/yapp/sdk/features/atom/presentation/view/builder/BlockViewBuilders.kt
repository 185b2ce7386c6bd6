/*
 * Turns blueprints into Compose content. Each builder takes a ViewBlueprint, checks that it is the
 * class the builder supports, and throws InvalidParameterException if not. It then hands the
 * blueprint to the matching composable. The carousel and horizontal-scroll builders draw their
 * children by looking up each child blueprint's exact class in their builders map, so a child
 * draws only if that map holds a Compose builder for its class. The video builders also pass on an
 * ExoPlayerInstancePool. Every builder hands its context and its view lifecycle owner's lifecycle
 * to ComposableViewBuilder.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import java.security.InvalidParameterException
import javax.inject.Provider
import li.yapp.sdk.core.presentation.di.FragmentViewLifecycleOwner
import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VideoItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.VideoPlayerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool
import li.yapp.sdk.features.atom.presentation.view.composable.layout.Carousel
import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScroll
import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VideoItemA
import li.yapp.sdk.features.atom.presentation.view.composable.pointcard.PointCard
import li.yapp.sdk.features.atom.presentation.view.composable.video.VideoPlayer
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * Reified so T can be checked at run time. The safe cast yields null on a mismatch, and the elvis
 * turns that into an exception naming both classes, for example "CarouselViewBuilder only supports
 * CarouselViewBlueprint."
 */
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

/**
 * An item (of a data block, a carousel or a horizontal scroll) drawn by its own composable [item],
 * for the blueprints of class [type].
 */
internal class ItemViewBuilder<T : ViewBlueprint>(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val type: Class<T>,
    private val item: @Composable (Modifier, T, AtomInterface) -> Unit,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    /**
     * Unlike the other builders, this one gets its class at construction, since T is erased and a
     * class cannot have a reified type parameter.
     */
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) {
        // isInstance also accepts subclasses of type. Checking first turns a wrong blueprint into
        // InvalidParameterException rather than the ClassCastException that cast would throw.
        if (!type.isInstance(blueprint)) throw InvalidParameterException("ItemViewBuilder only supports ${type.simpleName}.")
        item(modifier, type.cast(blueprint), atomInterface)
    }
}

internal class CarouselViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val builders: Map<Class<out ViewBlueprint>, @JvmSuppressWildcards Provider<ViewBuilder>>,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    /**
     * Whatever item and modifier Carousel passes to the lambda go through NestedItem with this
     * builder's map and the same atomInterface, so an item whose class has no Compose builder is
     * left blank.
     */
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
    /**
     * Same routing as the carousel: children are drawn through NestedItem from this builder's map.
     */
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
    /**
     * atomInterface is not passed on; the player gets only the blueprint and the pool.
     */
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VideoPlayer(modifier, blueprint.require<VideoPlayerViewBlueprint>(this), exoPlayerInstancePool)
}

internal class VideoItemAViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
    private val exoPlayerInstancePool: ExoPlayerInstancePool,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    /**
     * Unlike the player builder, this one also passes atomInterface through to VideoItemA.
     */
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        VideoItemA(modifier, blueprint.require<VideoItemAViewBlueprint>(this), exoPlayerInstancePool, atomInterface)
}

internal class PointCardViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner lifecycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, lifecycleOwner.lifecycle) {
    /**
     * No type argument is written, so require's T is inferred from the parameter type PointCard
     * expects in that position.
     */
    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) =
        PointCard(modifier, blueprint.require(this), atomInterface)
}
