/*
 * Moves a pager by one item with a timed animation, sizing the move from item width, spacing and
 * the current partial page offset. Afterwards it waits one animation length and snaps to the
 * current page if a fractional offset remains. Each new move first cancels that pending
 * correction.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.pager.PagerState
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal data class PagerScroller(
    val pagerState: PagerState,
    val itemWidthPx: Float,
    val itemSpacingPx: Float,
    val durationMillis: Int,
) {
    private var scrollJob: Job? = null

    /**
     * 次のアイテムへ移動する
     */
    suspend fun animateScrollToNext() {
        scrollJob?.cancel()

        // Example: width 300, spacing 16, offset 0.2 gives 300 × 0.8 + 16 = 256 px.
        val distance = itemWidthPx * (1 - pagerState.currentPageOffsetFraction) + itemSpacingPx

        pagerState.animateScrollBy(
            distance,
            tween(durationMillis)
        )

        // オフセットが残っている場合、アニメーション時間分待った後に現在ページへスクロールして補正
        coroutineScope {
            // coroutineScope waits for this job, so the call returns only after the delay and any
            // snap.
            scrollJob = launch {
                delay(durationMillis.toLong())

                if (abs(pagerState.currentPageOffsetFraction) > 0) {
                    pagerState.scrollToPage(pagerState.currentPage)
                }
            }
        }
    }

    /**
     * 前のアイテムへ移動する
     */
    suspend fun animateScrollToPrev() {
        scrollJob?.cancel()

        val offset = pagerState.currentPageOffsetFraction
        // Offset −0.2 gives 300 × 0.8 + 16 = 256 px backwards.
        val distance = itemWidthPx * (1 + offset) + itemSpacingPx

        pagerState.animateScrollBy(
            -distance,
            tween(durationMillis)
        )

        // オフセットが残っている場合、アニメーション時間分待った後に現在ページへスクロールして補正
        coroutineScope {
            scrollJob = launch {
                delay(durationMillis.toLong())

                if (abs(pagerState.currentPageOffsetFraction) > 0) {
                    pagerState.scrollToPage(pagerState.currentPage)
                }
            }
        }
    }
}
