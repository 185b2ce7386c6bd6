/*
 * Builds a carousel blueprint in two parts. Its fixed look is read once from the block's
 * appearance. Its pages come from a flow: each result the data source emits becomes either one
 * message page or the items turned into blueprints by per-class item mappers.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import android.content.res.Resources
import java.security.InvalidParameterException
import javax.inject.Provider
import kotlinx.coroutines.flow.map
import li.yapp.sdk.R
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.block.CarouselBlock
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

/**
 * Pages through the block's items. An empty list or a failed load shows a single message page.
 */
class CarouselBlockMapper(
    private val mappers: Map<Class<out Item>, @JvmSuppressWildcards Provider<ItemViewBlueprintMapper>>,
    private val resources: Resources,
) : ViewBlueprintMapper {
    override fun mapToBlueprint(atomObject: AtomObject, dataSourceAccessor: DataSourceAccessor): ViewBlueprint {
        val block = atomObject as? CarouselBlock
            ?: throw InvalidParameterException("CarouselBlockMapper only supports CarouselBlock.")
        val appearance = block.appearance
        // The map runs again for every emitted result, so each new result from the data source
        // replaces the whole page list.
        val content = dataSourceAccessor.buildDataFlow(block).map { result ->
            val items = result.getOrNull()?.get()
            // Failure is tested first because a failed load also leaves items null; otherwise it
            // would show the no-data text instead of the loading error. A success with no items or
            // an empty list shows the no-data message.
            val message = when {
                result.isFailure -> resources.getString(R.string.atom_message_data_loading_error)
                items.isNullOrEmpty() -> resources.getString(R.string.atom_message_data_none)
                else -> null
            }
            if (message != null) {
                // The message page gets width fraction 1f, so it fills the carousel instead of
                // taking the appearance's item width.
                CarouselViewBlueprint.Content(listOf(EmptyItemViewBlueprint(message)), 1f)
            } else {
                // Here items is known to be non-empty; orEmpty() only satisfies the type checker.
                // An item is dropped if no mapper is registered for its exact class or its mapper
                // returns null. Dropped items still leave their index in place for the items after
                // them. If every item is dropped, the carousel gets no pages and no message.
                CarouselViewBlueprint.Content(
                    items = items.orEmpty().mapIndexedNotNull { index, item ->
                        mappers[item::class.java]?.get()?.mapToBlueprint(block, index, item)
                    },
                    itemWidthFraction = appearance.itemWidthFraction,
                )
            }
        }
        return CarouselViewBlueprint(
            content = content,
            margin = appearance.margin,
            padding = appearance.padding,
            elevation = appearance.elevation,
            background = appearance.background,
            border = appearance.border,
            cornerRadius = appearance.cornerRadius,
            loopEnabled = appearance.loopEnabled,
            itemDividerWidth = appearance.itemDividerWidth,
            animationSettings = CarouselViewBlueprint.AnimationSettings(
                autoScrollEnabled = appearance.autoScrollEnabled,
                scaleEnabled = appearance.scaleEnabled,
                autoScrollInterval = appearance.autoScrollInterval,
                transitionDuration = appearance.transitionDuration,
            ),
            paginationControl = CarouselViewBlueprint.PaginationControl(
                hidden = appearance.paginationControl.hidden,
                leftImageUri = block.leftArrowImageUri,
                rightImageUri = block.rightArrowImageUri,
                size = appearance.paginationControl.size,
                offset = appearance.paginationControl.offset,
            ),
            indicator = appearance.indicator,
        )
    }
}
