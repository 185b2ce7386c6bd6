package li.yapp.sdk.features.webview.presentation.view

/**
 * Goes forward one page in the tab web view.
 */
class OnForwardClickHandler(private val fragment: TabWebViewFragment) : () -> Unit {
    override fun invoke() {
        fragment.detailFragment?.webView?.let { if (it.canGoForward()) it.goForward() }
    }
}
