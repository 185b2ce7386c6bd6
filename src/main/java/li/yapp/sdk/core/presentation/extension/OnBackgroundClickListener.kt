package li.yapp.sdk.core.presentation.extension

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/** Told of a tap on a list's empty space, outside every item. */
interface OnBackgroundClickListener {
    fun onClick(it: RecyclerView)
}

/** Calls [listener] when a tap lands on no item of this list; taps on items go on as before. */
fun RecyclerView.addOnBackgroundClickListener(listener: OnBackgroundClickListener) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean = true
    })
    addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (detector.onTouchEvent(e) && rv.findChildViewUnder(e.x, e.y) == null) {
                listener.onClick(rv)
            }
            return false
        }
    })
}
