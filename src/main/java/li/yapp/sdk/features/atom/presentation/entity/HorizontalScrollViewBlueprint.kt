/*
 * The frame settings are fixed up front, while the items and the padding arrive together through
 * content.
 */
package li.yapp.sdk.features.atom.presentation.entity

import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.core.domain.util.Dp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border

/**
 * itemWidthFractionHint sizes the placeholder shown until the content arrives.
 */
class HorizontalScrollViewBlueprint(
    val content: Flow<Content>,
    val itemWidthFractionHint: Float,
    val margin: RectDp,
    val elevation: Dp,
    val background: Background,
    val border: Border,
    val cornerRadius: Dp,
) : ViewBlueprint {
    data class Content(
        val items: List<Item>,
        val padding: RectDp,
    )

    /**
     * Each item carries its own widthFraction and the margin around its nested blueprint, so the
     * items in one scroll can differ.
     */
    data class Item(
        val widthFraction: Float,
        val margin: RectDp,
        val data: ViewBlueprint,
    )
}
