package li.yapp.sdk.features.webview.presentation.view

/**
 * Reloads the page of the tab web view.
 */
class OnReloadClickHandler(private val fragment: TabWebViewFragment) : () -> Unit {
    override fun invoke() {
        fragment.detailFragment?.webView?.reload()
    }
}
