package li.yapp.sdk.features.webview.presentation.view

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.core.presentation.extension.updateProgressWithAnimation
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.databinding.FragmentTabWebViewBinding
import li.yapp.sdk.features.webview.presentation.composable.WebViewTabBar
import li.yapp.sdk.features.webview.presentation.viewmodel.TabWebViewViewModel
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink

@AndroidEntryPoint(Fragment::class)
@Instrumented
class TabWebViewFragment : Hilt_TabWebViewFragment() {

    companion object {
        /**
         * Parameter key for specifying the URL to be loaded.
         * This key is used to retrieve the URL from the arguments bundle.
         */
        const val ARGS_URL = "url"

        /**
         * Parameter key for specifying whether swipe-to-refresh functionality is enabled.
         * This key is used to retrieve the boolean value indicating if swipe refresh is enabled.
         */
        const val ARGS_ENABLE_SWIPE_TO_REFRESH = "enable_swipe_to_refresh"

        /**
         * Parameter key for specifying whether to finish the activity when the fragment is dismissed.
         * This key is used to retrieve the boolean value indicating if the activity should be finished on dismissal.
         */
        const val ARGS_FINISH_ACTIVITY_ON_DISMISS = "finish_activity_on_dismiss"

        /**
         * Bundle key for the tab web view result.
         */
        const val KEY_BUNDLE = "tabwebview_bundle_key"

        /**
         * Parameter key for the request key stored in the arguments bundle.
         */
        const val REQUEST_KEY = "request_key"

        /**
         * Result value for closing the tab web view.
         */
        const val RESULT_CLOSE = "close"

        /**
         * Creates a new instance of [TabWebViewFragment] with the specified URL and optional settings.
         *
         * @param url The URL to be loaded in the WebView.
         * @param enableSwipeToRefresh A boolean indicating whether swipe-to-refresh functionality is enabled.
         * @param finishActivityOnDismiss A boolean indicating whether to finish the activity when the fragment is dismissed.
         * @param requestKey The request key stored in the arguments, or null.
         * @return A new instance of [TabWebViewFragment] initialized with the specified URL and settings.
         */
        fun newInstance(
            url: String,
            enableSwipeToRefresh: Boolean = true,
            finishActivityOnDismiss: Boolean = true,
            requestKey: String? = null,
        ): TabWebViewFragment {
            // All options travel in the arguments bundle, so they are available again after
            // recreation. A null requestKey is stored as null.
            return TabWebViewFragment().apply {
                val args = Bundle().apply {
                    putString(ARGS_URL, url)
                    putBoolean(ARGS_FINISH_ACTIVITY_ON_DISMISS, finishActivityOnDismiss)
                    putBoolean(ARGS_ENABLE_SWIPE_TO_REFRESH, enableSwipeToRefresh)
                    putString(REQUEST_KEY, requestKey)
                }
                arguments = args
            }
        }
    }

    @Inject
    lateinit var applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase

    @Inject
    lateinit var gson: Gson

    var detailFragment: YLCustomDetailFragment? = null
    /**
     * This is non-null only between onCreateView and onDestroyView.
     */
    var binding: FragmentTabWebViewBinding? = null
    private val viewModelLazy = viewModels<TabWebViewViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTabWebViewBinding.inflate(inflater, container, false)

        val url = arguments?.getString(ARGS_URL)

        val ylLink = YLLink()
        ylLink.href = url ?: ""
        // A missing URL becomes an empty href. The link type is "application/json" when
        // isWebViewLink accepts the URL and "text/html" otherwise.
        ylLink.type = when (YLAPIUtil.isWebViewLink(requireContext(), url ?: "")) {
            true -> "application/json"
            false -> "text/html"
        }
        val ylEntry = YLCommonEntry.makeFakeEntry(ylLink)

        // After recreation the fragment manager restores the child, so reuse it rather than adding
        // a second detail fragment on top of it.
        var fragment = childFragmentManager.findFragmentById(binding!!.customDetailFragment.id)
                as? YLCustomDetailFragment
        if (fragment == null) {
            fragment = YLCustomDetailFragment()
            val bundle = Bundle()
            // The entry and link go to the child as JSON strings from the injected Gson, under the
            // keys "entry" and "link".
            bundle.putString("entry", gson.toJson(ylEntry))
            bundle.putString("link", gson.toJson(ylLink))
            fragment.arguments = bundle

            val fragmentManager = childFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()

            fragmentTransaction.add(binding!!.customDetailFragment.id, fragment)
            fragmentTransaction.commit()
        }

        detailFragment = fragment

        // Bundle.getBoolean returns false for an absent key, so the fallback of true only applies
        // when arguments itself is null.
        val enableSwipeRefresh = arguments?.getBoolean(ARGS_ENABLE_SWIPE_TO_REFRESH) ?: true
        if (!enableSwipeRefresh)
            detailFragment?.disableSwipeLayout()

        // The bar is shown at the start and stays visible until visibleProgressBarFlow reports
        // otherwise.
        binding!!.progressBar.visibility = View.VISIBLE

        // Reload and close are always enabled. Back and forward follow the view model state.
        binding!!.toolbar.setContent {
            val canGoBack by viewModelLazy.value.canGoBack.collectAsState()
            val canGoForward by viewModelLazy.value.canGoForward.collectAsState()
            WebViewTabBar(
                onBackClickHandler = OnBackClickHandler(this),
                canGoBack = canGoBack,
                onForwardClickHandler = OnForwardClickHandler(this),
                canGoForward = canGoForward,
                onReloadClickHandler = OnReloadClickHandler(this),
                canReload = true,
                onCloseClickHandler = OnCloseClickHandler(this),
                canClose = true
            )
        }

        return binding!!.root
    }

    /**
     * The fragment can outlive its view, so both view-bound references are cleared here.
     * Collectors reach binding only through safe calls.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        detailFragment = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors are bound to the view lifecycle. They are cancelled on stop and restarted on
        // start, so they never run after onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // When detailFragment is null, each of these collections is skipped until the
                    // next restart.
                    detailFragment?.enableGoBackFlow?.collect {
                        // The view model keeps the navigation state, so the toolbar buttons still
                        // reflect the page after the Compose content recomposes.
                        viewModelLazy.value.updateCanGoBack(it)
                    }
                }
                launch {
                    detailFragment?.enableGoForwardFlow?.collect {
                        viewModelLazy.value.updateCanGoForward(it)
                    }
                }
                launch {
                    detailFragment?.progressFlow?.collect { progress ->
                        binding?.progressBar?.let {
                            it.updateProgressWithAnimation(progress)
                        }
                    }
                }
                launch {
                    detailFragment?.visibleProgressBarFlow?.collect { visibility ->
                        binding?.progressBar?.visibility = if (visibility) View.VISIBLE else View.GONE
                    }
                }
                launch {
                    // The progress drawable is retinted with the back button color on every
                    // settings emission.
                    applicationDesignSettingsUseCase.observe().collect { settings ->
                        binding?.progressBar?.progressDrawable?.setColorFilter(
                            settings.navigationBar.backButtonColor,
                            PorterDuff.Mode.SRC_IN
                        )
                    }
                }
            }
        }
    }
}
