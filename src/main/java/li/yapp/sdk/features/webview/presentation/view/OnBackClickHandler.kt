package li.yapp.sdk.features.webview.presentation.view

/**
 * Goes back one page in the tab web view.
 */
class OnBackClickHandler(private val fragment: TabWebViewFragment) : () -> Unit {
    override fun invoke() {
        fragment.detailFragment?.webView?.let { if (it.canGoBack()) it.goBack() }
    }
}
