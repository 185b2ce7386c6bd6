package li.yapp.sdk.features.webview.presentation.view

import androidx.core.os.bundleOf

/**
 * Closes the tab web view: finishes its activity when it was opened so, else tells the host the
 * view is closed (the result RESULT_CLOSE under the request key).
 */
class OnCloseClickHandler(private val fragment: TabWebViewFragment) : () -> Unit {
    override fun invoke() {
        val arguments = fragment.arguments
        val finishActivity = arguments?.getBoolean(TabWebViewFragment.ARGS_FINISH_ACTIVITY_ON_DISMISS, true) ?: true
        val requestKey = arguments?.getString(TabWebViewFragment.REQUEST_KEY)
        if (requestKey != null) {
            fragment.parentFragmentManager.setFragmentResult(
                requestKey,
                bundleOf(TabWebViewFragment.KEY_BUNDLE to TabWebViewFragment.RESULT_CLOSE)
            )
        }
        if (finishActivity) {
            fragment.activity?.finish()
        }
    }
}
