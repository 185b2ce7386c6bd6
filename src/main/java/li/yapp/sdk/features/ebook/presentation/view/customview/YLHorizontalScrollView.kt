package li.yapp.sdk.features.ebook.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView
import kotlin.math.roundToInt

/**
 * A horizontal strip that snaps to pages of enablePaging's width when a drag ends and tells its
 * delegate the page it came to rest on. A page width of 0 turns snapping off.
 */
class YLHorizontalScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HorizontalScrollView(context, attrs) {

    private var delegate: YLHorizontalScrollViewDelegate? = null
    private var pageWidth = 0f

    fun setDelegate(delegate: YLHorizontalScrollViewDelegate?) {
        this.delegate = delegate
    }

    fun enablePaging(pageWidth: Float) {
        this.pageWidth = pageWidth
    }

    fun scrollToPage(page: Int) {
        if (pageWidth <= 0f) return
        smoothScrollTo((page * pageWidth).roundToInt(), 0)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val handled = super.onTouchEvent(ev)
        if (pageWidth > 0f && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_CANCEL)) {
            val page = (scrollX / pageWidth).roundToInt()
            scrollToPage(page)
            delegate?.onHorizontalScrollPageChanged(page)
        }
        return handled
    }
}
