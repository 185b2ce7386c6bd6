package li.yapp.sdk.features.atom.presentation.view.builder

import android.graphics.Rect as AndroidRect
import androidx.compose.ui.geometry.Rect
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState

/**
 * The scroll state of the list an item at index sits in: the list's bounds in the window, read
 * when asked, and whether it was scrolling when this state was taken.
 */
internal class RecyclerViewScrollState(
    private val recyclerView: RecyclerView,
    val index: Int,
) : ScrollState {
    override val isScrollInProgress: Boolean = recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE

    override val containerBoundsInWindow: Rect
        get() {
            val location = IntArray(2)
            recyclerView.getLocationInWindow(location)
            val bounds = AndroidRect(location[0], location[1], location[0] + recyclerView.width, location[1] + recyclerView.height)
            return Rect(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
        }
}
