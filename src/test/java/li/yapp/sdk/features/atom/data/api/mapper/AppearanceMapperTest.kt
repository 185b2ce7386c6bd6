/*
 * Checks how the appearance mappers turn flat string maps into appearance objects. Text keys are
 * read under a prefix, with defaults when keys are missing; a grid appearance accepts CSS-like
 * margin and padding shorthand; a paired appearance needs two maps. The LayoutAppearanceMapper is
 * assembled from its sub-mappers, with one TextAppearanceMapper shared by the block and item
 * mappers.
 */
package li.yapp.sdk.features.atom.data.api.mapper

import android.graphics.Color
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.Sp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.GridBlockAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.TitleBlockAppearance
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppearanceMapperTest {
    private val text = TextAppearanceMapper()
    private val layout = LayoutAppearanceMapper(
        SpaceAppearanceMapper(BackgroundAppearanceMapper()),
        PageAppearanceMapper(),
        GroupAppearanceMapper(),
        BlockAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), text, ImageAppearanceMapper()),
        ItemAppearanceMapper(BackgroundAppearanceMapper(), BorderAppearanceMapper(), ImageAppearanceMapper(), text),
    )

    @Test
    fun textReadsPrefixedKeysAndFallsBackToBlack14SpOneLineStart() {
        // Keys are the prefix, a dot and the field, so "title.font.size" sets the size of the
        // title text.
        val map = mapOf(
            "title.font.color" to "#FF0000", "title.font.size" to "20",
            "title.font.weight" to "true", "title.rowLength" to "2", "title.textAlign" to "right",
        )
        // A weight of "true" maps to 1, and "right" maps to END.
        assertEquals(Text(Font(Color.RED, Sp(20f), 1), 2, Text.Align.END), text.mapToText(map, "title"))
        // With no keys the text is black, 14sp, weight 0, one line, aligned to START.
        assertEquals(Text(Font(Color.BLACK, Sp(14f), 0), 1, Text.Align.START), text.mapToText(emptyMap(), "title"))
    }

    @Test
    fun gridAppearanceTakesColumnsGapAndCssLikeEdges() {
        val grid = layout.mapToAppearance(
            arrayOf(mapOf("columnCount" to "3", "gap.width" to "16", "margin" to "4 8", "padding" to "1 2 3 4")),
            GridBlockAppearance::class,
        )
        assertEquals(3, grid.columnCount)
        assertEquals(16.dp, grid.gap.width)
        // Margin "4 8" follows the CSS two-value form: 4 for top and bottom, 8 for left and right.
        assertEquals(RectDp(left = 8.dp, top = 4.dp, right = 8.dp, bottom = 4.dp), grid.margin)
        // Padding "1 2 3 4" is read as top 1, right 2, bottom 3, left 4, the CSS four-value order.
        assertEquals(RectDp(left = 4.dp, top = 1.dp, right = 2.dp, bottom = 3.dp), grid.padding)
    }

    /**
     * TitleBlockAppearance reads from two maps, so giving it one makes the mapper index past the
     * end of the array.
     */
    @Test(expected = ArrayIndexOutOfBoundsException::class)
    fun pairedAppearanceNeedsTwoMaps() {
        layout.mapToAppearance(arrayOf(emptyMap()), TitleBlockAppearance::class)
    }
}
