/*
 * Watches the pager's current page, publishes it as an item position, and while auto-scroll is on
 * starts the next animated step each time the page changes. Each page number is converted using
 * the page count and the current item count before it is stored. Movement goes through the shared
 * scroller holder, so nothing moves until a scroller is set.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint

/**
 * ページ番号の変更などのハンドリングをするエフェクト
 */
internal class PageChangeEffect(
    private val pagerState: PagerState,
    private val pageCount: Int,
    private val contentState: State<CarouselViewBlueprint.Content>,
    private val pageIndexState: MutableState<Int?>,
    private val isScrollingState: MutableState<Boolean>,
    private val blueprint: CarouselViewBlueprint,
    private val scrollerState: MutableState<PagerScroller?>,
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs until the calling coroutine is cancelled, and emits only when the current page
        // actually changes.
        snapshotFlow { pagerState.currentPage }.collect { index ->
            val itemPosition =
                pagePositionToItemPosition(index, pageCount, contentState.value.items.size)
            pageIndexState.value = itemPosition

            if (isScrollingState.value) {
                // Launched separately so collection keeps going while the animation runs. The flag
                // is read again here because auto-scroll may have stopped by the time this runs.
                scope.launch {
                    // 自動スクロール中のみ進める
                    if (!isScrollingState.value) return@launch

                    // Only the left direction advances; any other value goes back.
                    if (blueprint.ui.autoScrollDirection == CarouselViewBlueprint.UI.CarouselDirection.left) {
                        // 左
                        scrollerState.value?.animateScrollToNext()
                    } else {
                        // 右
                        scrollerState.value?.animateScrollToPrev()
                    }
                }
            }
        }
    }
}
