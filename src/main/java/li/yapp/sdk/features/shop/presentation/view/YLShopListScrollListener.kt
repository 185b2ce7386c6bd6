/*
 * Drops focus from the shop list search bar and hides the keyboard when the list starts scrolling,
 * keeping the last scroll state in a shared IntRef.
 */
package li.yapp.sdk.features.shop.presentation.view

import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.internal.Ref

class YLShopListScrollListener(private val scrollState: Ref.IntRef, private val fragment: YLShopListFragment): RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (scrollState.element != newState) {
            // Only a change away from idle counts, such as idle to dragging; dragging to settling
            // does nothing.
            if (scrollState.element == RecyclerView.SCROLL_STATE_IDLE) {
                val searchBarText = fragment.binding.searchBarText
                if (searchBarText.isFocusable) {
                    fragment.binding.root.requestFocus()
                    fragment.hideSoftwareKeyboard(searchBarText)
                }
            }
            scrollState.element = newState
        }
    }
}
