package li.yapp.sdk.features.point2.presentation.view

import android.os.Bundle
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink

/**
 * Opens [url] in the app's own web view on the main screen, titled [title] when given.
 */
fun openInternalWebView(activity: YLMainActivity, url: String, title: String?) {
    val link = YLLink()
    link.href = url
    link.type = "text/html"
    val entry = YLCommonEntry.makeFakeEntry(link)
    if (title != null) {
        entry.title = title
    }
    YLRouter.redirect(null, activity, entry, Bundle())
}
