package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

private fun Activity.isSoftKeyboardOpened(): Boolean {
    val insets = ViewCompat.getRootWindowInsets(window.decorView) ?: return false
    return insets.isVisible(WindowInsetsCompat.Type.ime())
}

/**
 * Runs [action] once the soft keyboard is in the [opened] state: at once if it already is, else on
 * the first layout pass that finds it so.
 */
private fun Activity.doOnSoftKeyboardState(opened: Boolean, action: () -> Unit) {
    if (isSoftKeyboardOpened() == opened) {
        action()
        return
    }
    val decorView: View = window.decorView
    decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isSoftKeyboardOpened() == opened) {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}

fun Activity.doOnSoftKeyboardOpened(action: () -> Unit) = doOnSoftKeyboardState(true, action)

fun Activity.doOnSoftKeyboardClosed(action: () -> Unit) = doOnSoftKeyboardState(false, action)
