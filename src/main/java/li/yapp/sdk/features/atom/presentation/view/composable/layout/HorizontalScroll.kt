/*
 * Builds a sideways-scrolling row from a blueprint whose content arrives through a flow.
 * HorizontalScroll draws the frame and a placeholder box until the flow emits. It then hands over
 * to InnerHorizontalScroll, which sizes each item from the row's inner width.
 * InnerHorizontalScroll also gives the items a combined scroll state through LocalScrollState. The
 * caller's createItem draws each item.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalScrollState
import carousel.ScrollStateImpl

/**
 * A row of items that scrolls sideways, each item a share of the row's width. Until the content
 * arrives a box of the hinted item's proportions holds the place.
 */
@Composable
fun HorizontalScroll(
    modifier: Modifier,
    blueprint: HorizontalScrollViewBlueprint,
    createItem: @Composable (item: ViewBlueprint, modifier: Modifier) -> Unit,
) {
    // Stays null until the flow first emits, and null selects the placeholder.
    val content by blueprint.content.collectAsState(initial = null)
    // The frame gets no padding. The content's own padding becomes the LazyRow's contentPadding
    // instead, so items scroll through it.
    AtomContainer(
        modifier = modifier,
        background = blueprint.background,
        verticalAlignment = VerticalAlignment.Top,
        border = blueprint.border,
        margin = blueprint.margin,
        padding = li.yapp.sdk.core.domain.util.RectDp.EMPTY,
        cornerRadius = blueprint.cornerRadius,
        elevation = blueprint.elevation,
    ) {
        val current = content
        if (current == null) {
            // The width-to-height ratio is 1 / hint, so height is width times hint. With a hint of
            // 0.8 on a 400dp row, the box is 320dp tall.
            Box(modifier = Modifier.fillMaxWidth().aspectRatio(1f / blueprint.itemWidthFractionHint))
        } else {
            InnerHorizontalScroll(current, createItem)
        }
    }
}

@Composable
private fun InnerHorizontalScroll(
    content: HorizontalScrollViewBlueprint.Content,
    createItem: @Composable (item: ViewBlueprint, modifier: Modifier) -> Unit,
) {
    val listState = rememberLazyListState()
    // The row's window bounds, set by onGloballyPositioned after each layout; Rect.Zero until the
    // first one.
    var bounds by remember { mutableStateOf(Rect.Zero) }
    val outer = LocalScrollState.current
    // Items see the row's bounds clipped to the outer list's, and a scroll of either as scrolling.
    val scrollState = remember(listState.isScrollInProgress, bounds, outer) {
        val scrolling = listState.isScrollInProgress || outer.isScrollInProgress
        val clipped = bounds.intersect(outer.containerBoundsInWindow)
        ScrollStateImpl(scrolling, clipped)
    }
    BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
        // Items share the row width less the side padding. For example, a maxWidth of 360dp with
        // 16dp padding on each side leaves 328dp, so an item with fraction 0.5 is 164dp wide.
        val rowWidth = (maxWidth - content.padding.left.composeDp - content.padding.right.composeDp)
            .coerceAtLeast(0.dp)
        // Only the items see the combined state; this composable itself reads the outer one.
        CompositionLocalProvider(LocalScrollState provides scrollState) {
            LazyRow(
                state = listState,
                modifier = Modifier
                    .fillMaxWidth()
                    .onGloballyPositioned { bounds = it.boundsInWindow() },
                contentPadding = PaddingValues(
                    start = content.padding.left.composeDp,
                    top = content.padding.top.composeDp,
                    end = content.padding.right.composeDp,
                    bottom = content.padding.bottom.composeDp,
                ),
            ) {
                // Keys are positions, so when the list changes, item state is matched by index
                // rather than by item.
                itemsIndexed(content.items, key = { index, _ -> index }) { _, item ->
                    createItem(
                        item.data,
                        Modifier.width(rowWidth * item.widthFraction).padding(item.margin),
                    )
                }
            }
        }
    }
}
