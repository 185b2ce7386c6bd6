/*
 * Shows a document page in a WebView whose target URL is produced by YLPdfReaderViewModel from the
 * href of the first link in a YLEntry passed as JSON in the launch intent. onPostCreate starts
 * collecting the view model's state flow through StateCollector and requests data only when the
 * state is Prepared or Error. Loading shows the progress bar, Loaded loads the URL and stores the
 * UTM pairs, and Error shows a snackbar whose action retries. Page progress from PdfChromeClient
 * animates the bar and hides it at 100. Link taps inside the page are opened in another app
 * through ACTION_VIEW, with the stored UTM pairs appended as query parameters.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.FlowCollector
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.extension.isDebuggable
import li.yapp.sdk.core.presentation.extension.makeRequestErrorSnackbar
import li.yapp.sdk.core.presentation.util.IconUtil
import li.yapp.sdk.core.presentation.util.YLCustomView
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.databinding.ActivityPdfReaderBinding
import li.yapp.sdk.features.ebook.presentation.viewmodel.YLPdfReaderViewModel
import li.yapp.sdk.features.ebook.presentation.viewmodel.YLPdfReaderViewModel.State
import li.yapp.sdk.model.gson.YLEntry

@AndroidEntryPoint(AppCompatActivity::class)
class YLPdfReaderActivity : Hilt_YLPdfReaderActivity() {
    companion object {
        private const val KEY_ENTRY = "entry"
    }
    private lateinit var binding: ActivityPdfReaderBinding
    internal val viewModel by viewModels<YLPdfReaderViewModel>()
    /**
     * Parsed on first access from the entry JSON; if the entry has no link list, or the first link
     * has no href, the value falls back to an empty string.
     */
    internal val apiUrl by lazy {
        val json = intent.extras?.getString(KEY_ENTRY) ?: ""
        YLGsonUtil.gson().fromJson(json, YLEntry::class.java).link?.get(0)?.href ?: ""
    }
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Stays empty until a Loaded state arrives, so a link tapped before then is opened without any
     * extra parameters.
     */
    private var utmParams: List<Pair<String, String>> = emptyList()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //bindingのセットアップ
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pdf_reader)
        binding.closeButton.setOnClickListener { finish() }
        YLCustomView.customActivityView(this)

        binding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            domStorageEnabled = true
        }
        // Remote inspection of the WebView is turned on only when the application is debuggable.
        WebView.setWebContentsDebuggingEnabled(application.isDebuggable)
        binding.webView.webViewClient = PdfWebViewClient()
        binding.webView.webChromeClient = PdfChromeClient()
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // Collection runs only while the activity is at least started and is suspended when it
        // stops, so the UI is not touched while the activity is in the background.
        lifecycleScope.launchWhenStarted {
            viewModel.state.collect(StateCollector(this@YLPdfReaderActivity))
        }

        // 初回のみデータ取得をリクエスト
        when (viewModel.state.value) {
            is YLPdfReaderViewModel.State.Prepared, is YLPdfReaderViewModel.State.Error -> {
                viewModel.loadData(apiUrl)
            }
            else -> {}
        }
    }

    private fun startProgress() {
        binding.progressBar.apply {
            // Cancelling stops a running animator from writing its target value after the bar has
            // been reset to 0.
            progressAnimator?.cancel() // 前回のアニメーションをキャンセル
            progress = 0
            visibility = View.VISIBLE
        }

    }

    private fun hideProgress() {
        binding.progressBar.apply {
            progressAnimator?.cancel() // 前回のアニメーションをキャンセル
            progress = 0
            visibility = View.GONE
        }
    }

    private fun updateProgress(progress: Int) {
        // Animates from the bar's current value to the new one over 500 ms; for example, 40
        // followed by 100 moves the bar to 100, and then the end listener calls hideProgress,
        // which resets it to 0 and hides it.
        progressAnimator = ObjectAnimator
            .ofInt(binding.progressBar, "progress", progress)
            .apply {
                duration = 500 // アニメーションの時間
                interpolator = DecelerateInterpolator()
                if (progress >= 100) addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        hideProgress()
                    }
                })
                start()
            }
    }

    private inner class PdfWebViewClient : WebViewClient() {
        /**
         * Both overloads send every navigation to launchUriIntent, so the WebView itself never
         * follows a link that another app accepts.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            return launchUriIntent(uri)

        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val uri = request.url
            return launchUriIntent(uri)
        }

        private fun launchUriIntent(uri: Uri): Boolean {
            val finalUrl = if (utmParams.isNotEmpty()) {
                uri.buildUpon().also {
                    utmParams.forEach { (key, value) ->
                        it.appendQueryParameter(key, value)
                    }
                }.build()
            } else uri

            val intent = Intent(Intent.ACTION_VIEW, finalUrl)
            return try {
                startActivity(intent)
                true
            } catch (e: ActivityNotFoundException) {
                // Returning false when no app can handle the URI lets the WebView load it itself.
                false
            }
        }
    }

    private inner class PdfChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // Every progress report, from 0 to 100, restarts the bar animation toward the new
            // value.
            updateProgress(newProgress)
        }
    }

    private class StateCollector(private val activity: YLPdfReaderActivity) :
        FlowCollector<State> {
        override suspend fun emit(value: State) {
            when (value) {
                is State.Prepared -> { /* do nothing */
                }

                is State.Loading -> {
                    activity.startProgress()
                }

                is State.Loaded -> {
                   // The page load starts before utmParams is assigned, so the pairs apply only to
                   // links the user taps afterwards, never to this URL.
                   value.data.let { data ->
                        activity.binding.webView.loadUrl(data.url)
                        activity.utmParams = data.utms
                        activity.binding.closeButton.background =
                            IconUtil.createZabuton(activity, 0f)
                    }
                }

                is State.Error -> {
                    // The retry action calls loadData with the same apiUrl, which should move the
                    // state back through Loading and restart the progress bar.
                    activity.hideProgress()
                    val msgView = activity.binding.root
                    activity.makeRequestErrorSnackbar(msgView) {
                        activity.viewModel.loadData(activity.apiUrl)
                    }.show()
                }
            }
        }
    }
}
