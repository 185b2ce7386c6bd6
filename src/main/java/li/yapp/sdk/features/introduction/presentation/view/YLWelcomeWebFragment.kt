/*
 * Shows one intro page as a WebView loading the URL passed in through the fragment's arguments.
 */
package li.yapp.sdk.features.introduction.presentation.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * One page of the intro: the web page at its URL.
 */
@AndroidEntryPoint(Fragment::class)
class YLWelcomeWebFragment : Hilt_YLWelcomeWebFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val webView = WebView(inflater.context)
        // With a WebViewClient set, links opened in the page load inside this WebView instead of
        // being handed to another app.
        webView.webViewClient = WebViewClient()
        // Without a URL argument the view stays blank.
        arguments?.getString(ARGS_URL)?.let { webView.loadUrl(it) }
        return webView
    }

    companion object {
        private const val ARGS_URL = "url"

        @JvmStatic
        fun newInstance(url: String): YLWelcomeWebFragment = YLWelcomeWebFragment().apply {
            // The URL is kept in arguments so a fragment the system recreates still knows its
            // page.
            arguments = Bundle().apply { putString(ARGS_URL, url) }
        }
    }
}
