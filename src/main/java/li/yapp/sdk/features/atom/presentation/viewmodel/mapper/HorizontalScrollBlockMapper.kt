/*
 * Builds a sideways-scrolling row. Its frame comes from the block's appearance. Its items come
 * from a flow: each data result is mapped into the row's content, and every item gets a width
 * fraction and a margin.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import android.content.res.Resources
import java.security.InvalidParameterException
import javax.inject.Provider
import kotlinx.coroutines.flow.map
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.block.HorizontalScrollBlock
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.presentation.entity.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

/**
 * A row of items that scrolls sideways. As in the grid, an empty list or a failed load shows one
 * full-width message instead of the items, and items without a mapper are dropped.
 */
class HorizontalScrollBlockMapper(
    private val mappers: Map<Class<out Item>, @JvmSuppressWildcards Provider<ItemViewBlueprintMapper>>,
    private val resources: Resources,
) : ViewBlueprintMapper {
    override fun mapToBlueprint(atomObject: AtomObject, dataSourceAccessor: DataSourceAccessor): ViewBlueprint {
        val block = atomObject as? HorizontalScrollBlock
            ?: throw InvalidParameterException("HorizontalScrollBlockMapper only supports HorizontalScrollBlock.")
        val appearance = block.appearance
        // Each item gets half the spacing on its left and right, so neighbours sit a full
        // itemSpacing apart. With 16, each side is 8 and the gap is 8 + 8 = 16. The first and last
        // items keep only 8 at the outer edge.
        val spacing = appearance.itemSpacing / 2
        val content = dataSourceAccessor.buildDataFlow(block).map { result ->
            val items = result.getOrNull()?.get()
            // Failure is checked before emptiness because a failed result also gives null items
            // and would otherwise show the no-data text.
            val message = when {
                result.isFailure -> resources.getString(R.string.atom_message_data_loading_error)
                items.isNullOrEmpty() -> resources.getString(R.string.atom_message_data_none)
                else -> null
            }
            HorizontalScrollViewBlueprint.Content(
                items = if (message != null) {
                    // The message fills the row (fraction 1f) with no margin, ignoring
                    // itemWidthFraction and the spacing.
                    listOf(HorizontalScrollViewBlueprint.Item(1f, RectDp.EMPTY, EmptyItemViewBlueprint(message)))
                } else {
                    items.orEmpty().mapIndexedNotNull { index, item ->
                        mappers[item::class.java]?.get()?.mapToBlueprint(block, index, item)?.let {
                            HorizontalScrollViewBlueprint.Item(
                                widthFraction = appearance.itemWidthFraction,
                                margin = RectDp(left = spacing, right = spacing),
                                data = it,
                            )
                        }
                    }
                },
                padding = appearance.padding,
            )
        }
        // itemWidthFractionHint always carries the appearance's fraction, even while the content
        // is a single full-width message.
        return HorizontalScrollViewBlueprint(
            content = content,
            itemWidthFractionHint = appearance.itemWidthFraction,
            margin = appearance.margin,
            elevation = appearance.elevation,
            background = appearance.background,
            border = appearance.border,
            cornerRadius = appearance.cornerRadius,
        )
    }
}
