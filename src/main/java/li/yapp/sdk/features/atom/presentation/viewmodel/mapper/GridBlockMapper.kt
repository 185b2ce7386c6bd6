/*
 * Turns a GridBlock into a SectionRecyclerViewBlueprint whose single grid section is rebuilt each
 * time the block's data flow emits. mapToBlueprint asks DataSourceAccessor for a flow of results
 * and maps each emission to one Section. Known items go through per-item mappers looked up by
 * runtime class and get margins from their grid position. An empty list or a failed load becomes
 * one message item read from Resources. A list holding any UnknownItem is handed to the
 * UnknownItem mapper instead. The outer blueprint stays plain, and all styling sits on the
 * section.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import android.content.res.Resources
import android.graphics.Color
import android.net.Uri
import java.security.InvalidParameterException
import javax.inject.Provider
import kotlinx.coroutines.flow.map
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.AtomObject
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalBItem
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalCItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.entity.item.UnknownItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalAItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalBItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalCItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalDItem
import li.yapp.sdk.features.atom.domain.entity.item.VerticalEItem
import li.yapp.sdk.features.atom.presentation.entity.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.SectionRecyclerViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor

/**
 * Keyed by the concrete Item class. An item whose class has no entry is left out of the grid.
 */
class GridBlockMapper(
    private val mappers: Map<Class<out Item>, @JvmSuppressWildcards Provider<ItemViewBlueprintMapper>>,
    private val resources: Resources,
) : ViewBlueprintMapper {
    override fun mapToBlueprint(
        atomObject: AtomObject,
        dataSourceAccessor: DataSourceAccessor,
    ): ViewBlueprint {
        // Any other AtomObject fails here, so only GridBlock atoms may be routed to this mapper.
        val block = atomObject as? GridBlock
            ?: throw InvalidParameterException("GridBlockMapper only supports GridBlock.")

        // The mapping runs once per emission when the flow is collected, and each run yields a
        // fresh one-section list.
        val blueprints = dataSourceAccessor.buildDataFlow(block).map { result ->
            val items = result.getOrNull()?.get()
            val appearance = block.appearance

            // These defaults apply to the null and failure cases: no items, no padding, one column
            // and non-uniform heights.
            var sectionItems = emptyList<SectionRecyclerViewBlueprint.Item>()
            var padding = RectDp.EMPTY
            var isItemHeightUniform = false
            var columns = 1

            if (items != null) {
                if (items.isEmpty()) {
                    val errorMessage = resources.getString(R.string.atom_message_data_none)
                    sectionItems = listOf(
                        SectionRecyclerViewBlueprint.Item(
                            margin = RectDp.EMPTY,
                            data = EmptyItemViewBlueprint(
                                message = errorMessage,
                            ),
                        ),
                    )
                } else if (items.all { it !is UnknownItem }) {
                    // This is ceiling division; for example, 7 items in 3 columns gives (7 + 2) /
                    // 3 = 3 rows. columnCount must be at least 1, or this division throws
                    // ArithmeticException.
                    val rows = (items.size + appearance.columnCount - 1) / appearance.columnCount

                    // An item with no registered mapper is dropped, but row and column are still
                    // taken from its index in items, not from its final place.
                    sectionItems = items.mapIndexedNotNull { index, item ->
                        val data = mappers[item::class.java]?.get()?.mapToBlueprint(
                            block = block,
                            itemIndex = index,
                            item = item,
                        ) ?: return@mapIndexedNotNull null

                        val row = index / appearance.columnCount
                        val column = index % appearance.columnCount

                        // Half the horizontal gap goes on each inner side, and the full vertical
                        // gap goes under every row but the last. For example, with 3 columns and a
                        // gap width of 8dp, column 0 gets 0/4, column 1 gets 4/4 and column 2 gets
                        // 4/0. With 7 items, index 6 is in row 2, the last row, so its bottom
                        // margin is 0.
                        val margin = RectDp(
                            left = if (column > 0) appearance.gap.width / 2 else 0.dp,
                            top = 0.dp,
                            right = if (column < appearance.columnCount - 1) appearance.gap.width / 2 else 0.dp,
                            bottom = if (row < rows - 1) appearance.gap.height else 0.dp,
                        )

                        SectionRecyclerViewBlueprint.Item(
                            margin = margin,
                            data = data,
                        )
                    }

                    // Columns and padding are set only in this branch, so the empty and
                    // unknown-item cases render as one column without the block's padding.
                    columns = appearance.columnCount
                    padding = appearance.padding

                    // Item heights line up only when every text of the first item has a fixed line count.
                    isItemHeightUniform = when (val firstItem = items.firstOrNull()) {
                        is HorizontalAItem -> firstItem.appearance.text.lineCount > 0
                        is HorizontalBItem -> firstItem.appearance.text1.lineCount > 0 &&
                            firstItem.appearance.text2.lineCount > 0
                        is HorizontalCItem -> firstItem.appearance.text1.lineCount > 0 &&
                            firstItem.appearance.text2.lineCount > 0 &&
                            firstItem.appearance.text3.lineCount > 0
                        is VerticalAItem -> firstItem.appearance.text.lineCount > 0
                        is VerticalBItem -> firstItem.appearance.text1.lineCount > 0 &&
                            firstItem.appearance.text2.lineCount > 0
                        is VerticalCItem -> firstItem.appearance.text1.lineCount > 0 &&
                            firstItem.appearance.text2.lineCount > 0 &&
                            firstItem.appearance.text3.lineCount > 0
                        is VerticalDItem -> firstItem.appearance.text1.lineCount > 0 &&
                            firstItem.appearance.text2.lineCount > 0
                        is VerticalEItem -> firstItem.appearance.text1.lineCount > 0 &&
                            firstItem.appearance.text2.lineCount > 0 &&
                            firstItem.appearance.text3.lineCount > 0
                        else -> false
                    }
                } else {
                    // A single UnknownItem anywhere sends the whole list here. Only the first item
                    // is mapped, always at index 0 and whatever its type, and the rest are
                    // discarded.
                    val data = items.firstOrNull()?.let {
                        mappers[UnknownItem::class.java]?.get()?.mapToBlueprint(
                            block = block,
                            itemIndex = 0,
                            item = it,
                        )
                    }

                    // The result is an empty section when the list is empty or when no UnknownItem
                    // mapper is registered.
                    sectionItems = listOfNotNull(
                        data?.let {
                            SectionRecyclerViewBlueprint.Item(
                                margin = RectDp.EMPTY,
                                data = it,
                            )
                        }
                    )
                }
            }

            // This check comes after the item handling, so a failure replaces anything built above
            // with the loading-error message.
            if (result.isFailure) {
                val errorMessage = resources.getString(R.string.atom_message_data_loading_error)
                sectionItems = listOf(
                    SectionRecyclerViewBlueprint.Item(
                        margin = RectDp.EMPTY,
                        data = EmptyItemViewBlueprint(
                            message = errorMessage,
                        ),
                    ),
                )
            }

            // Margin, elevation, gaps, background, border and corner radius come from the block's
            // appearance in every case, including the empty and error states.
            return@map listOf(
                SectionRecyclerViewBlueprint.Section(
                    items = sectionItems,
                    columns = columns,
                    margin = appearance.margin,
                    padding = padding,
                    elevation = appearance.elevation,
                    horizontalInnerSpace = appearance.gap.width,
                    verticalInnerSpace = appearance.gap.height,
                    backgroundColor = appearance.background.color,
                    backgroundUri = appearance.background.imageUri,
                    backgroundBorderColor = appearance.border.color,
                    backgroundBorderWidth = appearance.border.width,
                    backgroundCornerRadius = appearance.cornerRadius,
                    isItemHeightUniform = isItemHeightUniform,
                ),
            )
        }

        // The wrapper carries neutral values: empty rects, zero elevation and radius, transparent
        // colors and Uri.EMPTY. Its appearance therefore comes only from the section.
        return SectionRecyclerViewBlueprint(
            sectionsFlow = blueprints,
            margin = RectDp.EMPTY,
            padding = RectDp.EMPTY,
            elevation = 0.dp,
            backgroundColor = Color.TRANSPARENT,
            backgroundUri = Uri.EMPTY,
            backgroundBorderColor = Color.TRANSPARENT,
            backgroundBorderWidth = RectDp.EMPTY,
            backgroundCornerRadius = 0.dp,
        )
    }
}
