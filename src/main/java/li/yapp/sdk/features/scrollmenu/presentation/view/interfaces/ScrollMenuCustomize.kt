/*
 * Forwards each swipe-enabled value to a callback while a fragment that is a ScrollMenuCustomize
 * is at least STARTED; any other fragment gets null and nothing is launched.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view.interfaces

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

fun Fragment.observeScrollMenuCustomize(onSwipeEnabledValueChanged: suspend (Boolean) -> Unit): Job? {
    if (this is ScrollMenuCustomize) {
        return this.lifecycleScope.launch {
            this@observeScrollMenuCustomize
                .repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // repeatOnLifecycle stops collecting below STARTED and restarts on each new
                    // start, so the callback may get the same value again.
                    scrollMenuSwipeEnabled.collect {
                        onSwipeEnabledValueChanged(it)
                    }
                }
        }
    }
    return null
}
