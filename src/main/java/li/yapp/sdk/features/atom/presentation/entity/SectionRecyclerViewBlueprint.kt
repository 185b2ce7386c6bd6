/*
 * Stores the background, border and corner settings as flat fields rather than as Background and
 * Border values, both for the list and for each section.
 */
package li.yapp.sdk.features.atom.presentation.entity

import android.net.Uri
import androidx.annotation.ColorInt
import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp

/**
 * A list of sections, each laid out in its own number of columns.
 */
class SectionRecyclerViewBlueprint(
    val sectionsFlow: Flow<List<Section>>,
    val margin: RectDp,
    val padding: RectDp,
    val elevation: Dp,
    @ColorInt val backgroundColor: Int,
    val backgroundUri: Uri,
    @ColorInt val backgroundBorderColor: Int,
    val backgroundBorderWidth: RectDp,
    val backgroundCornerRadius: Dp,
) : ViewBlueprint {
    /**
     * columns is a plain Int with no check here, and isItemHeightUniform is set per section, so
     * the sections of one list can differ.
     */
    data class Section(
        val items: List<Item>,
        val columns: Int,
        val margin: RectDp,
        val padding: RectDp,
        val elevation: Dp,
        val horizontalInnerSpace: Dp,
        val verticalInnerSpace: Dp,
        @ColorInt val backgroundColor: Int,
        val backgroundUri: Uri,
        @ColorInt val backgroundBorderColor: Int,
        val backgroundBorderWidth: RectDp,
        val backgroundCornerRadius: Dp,
        val isItemHeightUniform: Boolean,
    )

    /**
     * Pairs a nested blueprint with the margin around it in its section.
     */
    data class Item(
        val margin: RectDp,
        val data: ViewBlueprint,
    )
}
