/*
 * Suspend action that moves the carousel to the next item through the shared scroller holder.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class NextScrollAction(
    private val scrollerState: MutableState<PagerScroller?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Does nothing while no scroller is set.
        scrollerState.value?.animateScrollToNext()
    }
}
