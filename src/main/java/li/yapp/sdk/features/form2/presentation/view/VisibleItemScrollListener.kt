/*
 * When the scroll state changes, compares the list's on-screen Y, its first visible position and
 * that item's top with the values saved last time. If the content moved on, it calls
 * onVisibleWhenListScrollDown on the component item of every attached child. It then saves the new
 * values: screen Y in this listener, and position and top on the fragment.
 */
package li.yapp.sdk.features.form2.presentation.view

import androidx.core.view.children
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class VisibleItemScrollListener(
    private val view: RecyclerView,
    private val fragment: Form2InputPageFragment,
) : RecyclerView.OnScrollListener() {

    private var lastScreenY = 0

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val layoutManager = view.layoutManager as GridLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val firstVisibleItemTop = view.getChildAt(0).top
        val currentScreenY = IntArray(2).also(view::getLocationOnScreen)[1]

        // Notify the visible items when the list has moved down
        if (lastScreenY > currentScreenY
            || (fragment.lastFirstItemTop > firstVisibleItemTop && fragment.lastFirstVisibleItemPosition == firstVisibleItemPosition)
            || fragment.lastFirstVisibleItemPosition < firstVisibleItemPosition
        ) {
            // componentItems is indexed by adapter position, so it must follow the adapter's item
            // order.
            view.children.forEach { child ->
                fragment.componentItems[view.getChildAdapterPosition(child)].onVisibleWhenListScrollDown()
            }
        }

        lastScreenY = currentScreenY
        fragment.lastFirstVisibleItemPosition = firstVisibleItemPosition
        fragment.lastFirstItemTop = firstVisibleItemTop
    }
}
