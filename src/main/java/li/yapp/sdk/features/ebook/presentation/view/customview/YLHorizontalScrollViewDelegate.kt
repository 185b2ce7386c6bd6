package li.yapp.sdk.features.ebook.presentation.view.customview

/**
 * Told by YLHorizontalScrollView which page the user scrolled to.
 */
interface YLHorizontalScrollViewDelegate {
    fun onHorizontalScrollPageChanged(page: Int)
}
