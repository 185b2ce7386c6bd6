/*
 * Checks how GridBlockMapper turns a GridBlock into one section of a SectionRecyclerViewBlueprint.
 * Item views come from a map of item class to provider, which here holds only HorizontalAItem.
 * sectionFor gives the mapper a DataSourceAccessor whose flow emits one chosen result, then takes
 * the single section of the first emission. That lets each test pick its data: three items, an
 * empty list or a failure.
 */
package li.yapp.sdk.features.atom.presentation.viewmodel.mapper

import android.net.Uri
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.R
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.data.api.mapper.BackgroundAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.BlockAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.BorderAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.ImageAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.ItemAppearanceMapper
import li.yapp.sdk.features.atom.data.api.mapper.TextAppearanceMapper
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.action.EventTracking
import li.yapp.sdk.features.atom.domain.entity.block.AsyncDataBlock
import li.yapp.sdk.features.atom.domain.entity.block.GridBlock
import li.yapp.sdk.features.atom.domain.entity.item.HorizontalAItem
import li.yapp.sdk.features.atom.domain.entity.item.Item
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.features.atom.presentation.entity.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.HorizontalItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.SectionRecyclerViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.DataSourceAccessor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GridBlockMapperTest {
    private val resources = RuntimeEnvironment.getApplication().resources
    /**
     * The mapper looks up an item mapper by the item's Java class; HorizontalAItem is the only
     * class here and the only item kind the tests use.
     */
    private val mapper = GridBlockMapper(
        mapOf(HorizontalAItem::class.java to Provider<ItemViewBlueprintMapper> { HorizontalAItemMapper() }),
        resources,
    )
    /**
     * One item, reused three times below, with an appearance built from an empty map.
     */
    private val item = HorizontalAItem(
        Uri.EMPTY, "text",
        ItemAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), ImageAppearanceMapper(), TextAppearanceMapper())
            .mapToHorizontalAItemAppearance(emptyMap()),
        Action(Uri.parse("https://example.com/"), "text/html", ""), EventTracking("c", "l"),
    )
    /**
     * Two columns, a 16dp column gap and a 10dp row gap. The block's own data flow is empty,
     * because the accessor supplies the data instead.
     */
    private val block = GridBlock(
        "grid",
        BlockAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), TextAppearanceMapper(), ImageAppearanceMapper())
            .mapToGridBlockAppearance(mapOf("columnCount" to "2", "gap.width" to "16", "gap.height" to "10")),
        emptyList(),
    ) { flowOf() }

    private fun sectionFor(result: Result<Cacheable<List<Item>>>): SectionRecyclerViewBlueprint.Section {
        val accessor = object : DataSourceAccessor {
            // The accessor ignores the block and hands back the same result for whatever T is
            // asked. The tests always pass a list of items, which is what a grid loads.
            @Suppress("UNCHECKED_CAST")
            override fun <T> buildDataFlow(block: AsyncDataBlock<out T>): Flow<Result<Cacheable<T>>> =
                flowOf(result as Result<Cacheable<T>>)
        }
        val blueprint = mapper.mapToBlueprint(block, accessor) as SectionRecyclerViewBlueprint
        // Takes only the first emission and requires it to hold exactly one section.
        return runBlocking { blueprint.sectionsFlow.first().single() }
    }

    @Test
    fun itemsFillColumnsWithHalfGapsInsideAndRowGapBelowAllButLastRow() {
        val section = sectionFor(Result.success(Cacheable(listOf(item, item, item), false)))
        assertEquals(2, section.columns)
        // With 2 columns and a 16 gap, each side of the inner column edge gets half, 8: item 0
        // (left) has right 8, item 1 (right) has left 8. Item 2 starts row two on the left with
        // right 8. Rows get bottom 10 except the last row, so item 2's bottom is 0.
        assertEquals(
            listOf(
                RectDp(0.dp, 0.dp, 8.dp, 10.dp), RectDp(8.dp, 0.dp, 0.dp, 10.dp), RectDp(0.dp, 0.dp, 8.dp, 0.dp),
            ),
            section.items.map { it.margin },
        )
        assertEquals("text", (section.items[0].data as HorizontalItemAViewBlueprint).text)
    }

    @Test
    fun emptyDataAndFailedLoadShowTheirMessages() {
        val empty = sectionFor(Result.success(Cacheable(emptyList(), false)))
        // An empty list gives a single empty-item view with the no-data message, laid out in one
        // column.
        assertEquals(resources.getString(R.string.atom_message_data_none), (empty.items.single().data as EmptyItemViewBlueprint).message)
        assertEquals(1, empty.columns)
        // A failure gives the loading-error message instead, whatever the exception.
        val failed = sectionFor(Result.failure(RuntimeException()))
        assertEquals(resources.getString(R.string.atom_message_data_loading_error), (failed.items.single().data as EmptyItemViewBlueprint).message)
    }
}
