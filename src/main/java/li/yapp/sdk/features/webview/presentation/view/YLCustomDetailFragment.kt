/*
 * Loads a web page into a WebView wrapped in a pull-to-refresh layout. reloadData picks the source
 * from the tab link's type: for JSON it fetches and parses a custom-page feed off the main thread;
 * otherwise it builds a feed from the link's URL. Either way, show stores the feed, sends screen
 * tracking, applies the form encryption keys, installs MyWebViewClient and loads the page. The
 * client keeps pageUrl and the navigation flows current and, after each page, injects a script
 * that fills saved form values and reports submitted forms back through WebFormInterface.
 */
package li.yapp.sdk.features.webview.presentation.view

import android.accounts.AccountManager
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.analytics.constants.AnalyticsWebSource
import li.yapp.sdk.core.data.WebFormAutoCompleteRepository
import li.yapp.sdk.core.domain.entity.WebFormAutoCompleteSetting
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.rx.Gsonizer
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.webview.data.api.YLCustomDetailJSON
import okhttp3.Request

/**
 * Shows a web page: the link's URL (text/html), or the page a custom-page feed names
 * (application/json). Login forms on the page are filled with the values saved for its URL, and
 * the values sent are saved again.
 */
@AndroidEntryPoint(YLBaseFragment::class)
open class YLCustomDetailFragment : Hilt_YLCustomDetailFragment() {

    /**
     * A new WebView is made on each view creation and cleared in onDestroyView, so readers outside
     * the fragment must expect null.
     */
    var webView: WebView? = null
        private set
    var feed: YLCustomDetailJSON.Feed? = null
        private set

    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var swipeEnabled = true
    private var webFormAutoCompleteRepository: WebFormAutoCompleteRepository? = null
    /**
     * Written by the client on the main thread and read by WebFormInterface.save, which the
     * WebView calls on its own thread.
     */
    @Volatile
    private var pageUrl: String? = null

    /**
     * The chrome client sets progress from 0 to 100, and the progress bar flag is true from page
     * start to page finish.
     */
    private val _enableGoBackFlow = MutableStateFlow(false)
    val enableGoBackFlow: StateFlow<Boolean> = _enableGoBackFlow
    private val _enableGoForwardFlow = MutableStateFlow(false)
    val enableGoForwardFlow: StateFlow<Boolean> = _enableGoForwardFlow
    private val _progressFlow = MutableStateFlow(0)
    val progressFlow: StateFlow<Int> = _progressFlow
    private val _visibleProgressBarFlow = MutableStateFlow(true)
    val visibleProgressBarFlow: StateFlow<Boolean> = _visibleProgressBarFlow

    /** The page can no longer be pulled down to reload. */
    fun disableSwipeLayout() {
        // The flag is kept so that a view created later also starts with swiping disabled.
        swipeEnabled = false
        swipeRefreshLayout?.isEnabled = false
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val webView = WebView(context).apply {
            // JavaScript is needed for the injected form script and the bridge it calls.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    _progressFlow.value = newProgress
                }
            }
            // The bridge is registered under NAME, the same name the injected script calls.
            addJavascriptInterface(WebFormInterface(this@YLCustomDetailFragment), WebFormInterface.NAME)
        }
        this.webView = webView
        // A new repository is made per view; show gives it its encryption keys.
        webFormAutoCompleteRepository = WebFormAutoCompleteRepository(context, AccountManager.get(context))
        return SwipeRefreshLayout(context).apply {
            addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Reading the flag here lets a disableSwipeLayout call made before the view existed
            // still take effect.
            isEnabled = swipeEnabled
            setOnRefreshListener {
                // The spinner stops at once; load progress is reported through progressFlow
                // instead.
                isRefreshing = false
                webView.reload()
            }
            swipeRefreshLayout = this
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reloadData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The WebView is released, and the cleared references make the tab handlers do nothing
        // until a new view exists.
        webView?.destroy()
        webView = null
        swipeRefreshLayout = null
    }

    override fun reloadData() {
        val link = tabbarLink
        // The request blocks on its first emission, so it runs on the IO dispatcher inside the
        // view's lifecycle scope. Any exception, or a response without a feed, ends in the error
        // snackbar and nothing is loaded.
        if (link.type == MIME_JSON) {
            viewLifecycleOwner.lifecycleScope.launch {
                val json = try {
                    withContext(Dispatchers.IO) {
                        val application = requireActivity().application as BaseApplication
                        val response = application.requestCacheObservable
                            .create(Request.Builder().url(link.href).get()).blockingFirst()
                        Gsonizer(YLCustomDetailJSON::class.java).apply(response)
                    }
                } catch (e: Exception) {
                    null
                }
                val loaded = json?.feed
                if (loaded == null) {
                    showReloadDataErrorSnackbar()
                } else {
                    show(loaded)
                }
            }
        } else {
            // Any other type is shown directly: the link's URL as a feed with no title, an empty
            // id and no form keys.
            show(YLCustomDetailJSON.feedOf(link.href))
        }
    }

    private fun show(feed: YLCustomDetailJSON.Feed) {
        // The feed must be set before setWebViewClient, which installs no client while feed is
        // null.
        this.feed = feed
        // A page of a scroll menu is counted by the menu.
        val activity = activity
        // Missing values fall back to the tab entry's: a null title uses the entry title, and an
        // empty id "" uses the entry id.
        if (activity != null && !isScrollMenuChild) {
            val entry = tabbarEntry
            AnalyticsManager.sendScreenTrackingForCustom(
                activity, feed.title ?: entry?.title, feed.id.ifEmpty { entry?.id }, feed.pageUrl, AnalyticsWebSource(true, true)
            )
        }
        // The keys are applied before the client is installed and the URL is loaded, so the first
        // onPageFinished can already find encryption configured.
        feed.webFormAutoComplete?.let {
            webFormAutoCompleteRepository?.setEncryptionSettings(
                WebFormAutoCompleteSetting.EncryptionSettings(it.overrideUrlKey, it.credentialJsonKey)
            )
        }
        setWebViewClient(webFormAutoCompleteRepository)
        webView?.loadUrl(feed.pageUrl)
    }

    /**
     * Open so that a subclass can install its own client; show calls it on every load.
     */
    open fun setWebViewClient(webFormAutoCompleteRepository: WebFormAutoCompleteRepository?) {
        val feed = feed ?: return
        webView?.webViewClient = MyWebViewClient(this, webFormAutoCompleteRepository, feed)
    }

    private fun updateNavigationState() {
        // With no WebView, both flags become false.
        _enableGoBackFlow.value = webView?.canGoBack() ?: false
        _enableGoForwardFlow.value = webView?.canGoForward() ?: false
    }

    open class MyWebViewClient(
        private val fragment: YLCustomDetailFragment,
        private val webFormAutoCompleteRepository: WebFormAutoCompleteRepository?,
        private val feed: YLCustomDetailJSON.Feed,
    ) : WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            return shouldOverrideUrlLoading(view, request.url)
        }

        /**
         * http(s) pages stay in the web view, other schemes (tel:, mailto:, ...) go to the app
         * that handles them.
         */
        open fun shouldOverrideUrlLoading(view: WebView, url: Uri?): Boolean {
            // A null URL is left for the WebView to load as usual.
            url ?: return false
            if (url.scheme == "http" || url.scheme == "https") {
                return false
            }
            // If no app takes the URL, the exception is dropped, but true is still returned so the
            // WebView never tries to load the scheme itself.
            try {
                fragment.startActivity(Intent(Intent.ACTION_VIEW, url))
            } catch (e: ActivityNotFoundException) {
                // No app takes it: the page stays as it is.
            }
            return true
        }

        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // save only accepts a URL matching the one recorded here or in doUpdateVisitedHistory.
            fragment.pageUrl = url
            fragment._visibleProgressBarFlow.value = true
        }

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            fragment._visibleProgressBarFlow.value = false
            fragment.updateNavigationState()
            url ?: return
            val repository = webFormAutoCompleteRepository ?: return
            if (!repository.isEncryptionConfigured()) return
            // Saved values go into the inputs of the same name; sent forms are handed back to be saved.
            val saved = repository.loadSettingForUrl(url)
            val values = saved?.fields?.associate { it.itemKey to it.value } ?: emptyMap()
            view.evaluateJavascript(WebFormInterface.script(YLGsonUtil.gson().toJson(values)), null)
        }

        /**
         * Runs on every history update, reloads included, keeping pageUrl and the back and forward
         * flags current.
         */
        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            fragment.pageUrl = url
            fragment.updateNavigationState()
        }
    }

    /**
     * The page's way back to the app: a sent form's values (name to value, as JSON) for its URL.
     */
    class WebFormInterface(private val fragment: YLCustomDetailFragment) {
        /**
         * Called by the page's script on a WebView thread; a URL other than the current pageUrl is
         * ignored.
         */
        @JavascriptInterface
        fun save(url: String, json: String) {
            if (url != fragment.pageUrl) return
            fragment.webFormAutoCompleteRepository?.saveSettingForUrlWithJson(url, json)
        }

        companion object {
            const val NAME = "YLWebForm"

            /** Fills the inputs named in values and reports each sent form's inputs. */
            fun script(valuesJson: String): String = """
                (function(values) {
                  Object.keys(values).forEach(function(name) {
                    document.querySelectorAll('input[name="' + name + '"]').forEach(function(input) {
                      input.value = values[name];
                    });
                  });
                  document.querySelectorAll('form').forEach(function(form) {
                    form.addEventListener('submit', function() {
                      var sent = {};
                      form.querySelectorAll('input[name]').forEach(function(input) {
                        if (input.type !== 'submit' && input.type !== 'hidden') sent[input.name] = input.value;
                      });
                      $NAME.save(location.href, JSON.stringify(sent));
                    });
                  });
                })($valuesJson);
            """.trimIndent()
        }
    }

    companion object {
        /**
         * reloadData compares the tab link's type with this value to choose the feed path.
         */
        const val MIME_JSON = "application/json"
    }
}
