/*
 * Holds the tab web view's back and forward flags as read-only StateFlows. They change only
 * through the two update methods, and each new collector gets the latest value first.
 */
package li.yapp.sdk.features.webview.presentation.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the tab web view's back and forward state across recomposition and recreation.
 */
class TabWebViewViewModel : ViewModel() {
    private val _canGoBack = MutableStateFlow(false)
    val canGoBack: StateFlow<Boolean> = _canGoBack.asStateFlow()

    private val _canGoForward = MutableStateFlow(false)
    val canGoForward: StateFlow<Boolean> = _canGoForward.asStateFlow()

    /**
     * Setting the same value again emits nothing, since StateFlow skips equal values.
     */
    fun updateCanGoBack(canGoBack: Boolean) {
        _canGoBack.value = canGoBack
    }

    fun updateCanGoForward(canGoForward: Boolean) {
        _canGoForward.value = canGoForward
    }
}
