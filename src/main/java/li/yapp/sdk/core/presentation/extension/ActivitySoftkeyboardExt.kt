package li.yapp.sdk.core.presentation.extension

import android.app.Activity
import android.content.Context
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Closes the soft keyboard if it is open.
 */
fun Activity.closeSoftwareKeyboard() {
    val view = currentFocus ?: window.decorView
    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Runs [action] once the soft keyboard is open: at once if it is, else when it opens.
 */
fun Activity.doOnSoftKeyboardOpened(action: () -> Unit) = doOnSoftKeyboard(true, action)

/**
 * Runs [action] once the soft keyboard is closed: at once if it is, else when it closes.
 */
fun Activity.doOnSoftKeyboardClosed(action: () -> Unit) = doOnSoftKeyboard(false, action)

private fun Activity.doOnSoftKeyboard(open: Boolean, action: () -> Unit) {
    val decorView = window.decorView
    fun isOpen(): Boolean =
        ViewCompat.getRootWindowInsets(decorView)?.isVisible(WindowInsetsCompat.Type.ime()) == true
    if (isOpen() == open) {
        action()
        return
    }
    decorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (isOpen() == open) {
                decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                action()
            }
        }
    })
}
