package photoframeactions

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the frame list by [dx] so that the chosen frame shows whole.
 */
class ScrollListRunnable(private val list: RecyclerView, private val dx: Int) : Runnable {
    override fun run() {
        list.smoothScrollBy(dx, 0)
    }
}
