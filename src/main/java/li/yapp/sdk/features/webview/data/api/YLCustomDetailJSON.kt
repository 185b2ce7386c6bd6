package li.yapp.sdk.features.webview.data.api

import li.yapp.sdk.model.gson.YLCommonJSON
import li.yapp.sdk.model.gson.YLLink

/**
 * A custom page: the web page to show and the form-autofill keys for it.
 */
class YLCustomDetailJSON : YLCommonJSON() {
    var feed: Feed? = null

    class Feed {
        var id: String = ""
        var title: String? = null
        /** The page shown in the web view. */
        var link: List<YLLink> = emptyList()
        var webFormAutoComplete: WebFormAutoComplete? = null

        val pageUrl: String
            get() = link.firstOrNull()?.href ?: ""
    }

    /** The keys web-form values are encrypted with; without them nothing is saved or filled. */
    class WebFormAutoComplete {
        var overrideUrlKey: String = ""
        var credentialJsonKey: String = ""
    }

    companion object {
        /** The feed of a page shown directly from its URL. */
        fun feedOf(url: String): Feed = Feed().apply {
            link = listOf(YLLink().also { it.href = url; it.type = "text/html" })
        }
    }
}
