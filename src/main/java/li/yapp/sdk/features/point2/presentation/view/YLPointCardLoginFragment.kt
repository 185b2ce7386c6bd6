/*
 * Shows the point card login page in the custom detail web view and ends the hosting activity with
 * RESULT_OK once an external member id is set. The web view client catches any navigation whose
 * path contains pointcard2, saves its member id query parameter into YLDefaultManager, and stops
 * the load. A listener registered in onViewCreated finishes the activity when YLDefaultManager
 * reports an ExternalMemberId update. It is removed in onDestroyView so the shared manager stops
 * calling into a fragment without a view.
 */
package li.yapp.sdk.features.point2.presentation.view

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.data.WebFormAutoCompleteRepository
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.features.webview.data.api.YLCustomDetailJSON
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment

class YLPointCardLoginFragment : YLCustomDetailFragment() {

    private val onMemberIdListener = object : YLDefaultManager.ValueUpdateListener {
        override fun onValueUpdate(item: YLDefaultManager.Item, value: String?) {
            // Updates to any other item are ignored.
            when (item) {
                YLDefaultManager.Item.ExternalMemberId -> {
                    activity?.setResult(Activity.RESULT_OK)
                    activity?.finish()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        YLDefaultManager.getInstance(requireContext()).valueUpdateListeners.remove(onMemberIdListener)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        YLDefaultManager.getInstance(requireContext()).valueUpdateListeners.add(onMemberIdListener)
    }

    /**
     * While feed is null no custom client is set, so pointcard2 links are not intercepted.
     */
    override fun setWebViewClient(webFormAutoCompleteRepository: WebFormAutoCompleteRepository?) {
        feed?.let {
            webView?.webViewClient = MyWebViewClient(this, webFormAutoCompleteRepository, it)
        }
    }

    inner class MyWebViewClient(
        fragment: YLPointCardLoginFragment,
        webFormAutoCompleteRepository: WebFormAutoCompleteRepository?,
        feed: YLCustomDetailJSON.Feed
    ) : YLCustomDetailFragment.MyWebViewClient(fragment, webFormAutoCompleteRepository, feed) {

        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: Uri?
        ): Boolean {
            // パスに"pointcard2"を含む遷移はWebViewで読み込まない
            if (url?.path?.contains("pointcard2") == true) {
                // The login page hands the member over in the card's URL.
                url.getQueryParameter(YLPointCardRepository.QUERY_MEMBER_ID)?.let {
                    // Setting externalMemberId is what the listener waits for to close the screen.
                    YLDefaultManager.getInstance(requireContext()).externalMemberId = it
                }
                // Returns true even when the member id parameter is missing, so a pointcard2 URL
                // is never loaded in the web view.
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
