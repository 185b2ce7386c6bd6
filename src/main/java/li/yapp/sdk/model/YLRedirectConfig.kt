/*
 * Collects a redirect step by step and hands it to the router. A Builder is made only through
 * from(), with either a fragment or an activity. entry() or fakeEntry() sets the target, and the
 * last call wins. putBundle() adds string arguments to one Bundle, and a repeated key overwrites
 * the earlier value. redirect() then passes the fragment, the activity, the entry and the bundle
 * to YLRouter.redirect.
 */
package li.yapp.sdk.model

import android.app.Activity
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import li.yapp.sdk.config.YLRouter
import li.yapp.sdk.config.YLRouterRedirectResult
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink

/**
 * A redirect to build: from which screen, to which entry, with which extra arguments.
 */
class YLRedirectConfig private constructor() {

    class Builder internal constructor(private val fragment: Fragment?, private val activity: Activity?) {
        private var entry: YLCommonEntry? = null
        private val bundle = Bundle()

        fun entry(entry: YLCommonEntry): Builder = apply { this.entry = entry }

        fun fakeEntry(link: YLLink): Builder = apply { entry = YLCommonEntry.makeFakeEntry(link) }

        /**
         * A bare URL: a page of the content server is JSON, anything else a web page.
         */
        fun fakeEntry(href: String): Builder {
            val link = YLLink()
            link.href = href
            val context: Context? = fragment?.context ?: activity
            // With no context (a fragment not attached and no activity) the type is always
            // text/html; a href that isWebViewLink accepts becomes application/json.
            link.type = if (context != null && YLAPIUtil.isWebViewLink(context, href)) "application/json" else "text/html"
            return fakeEntry(link)
        }

        fun putBundle(key: String, value: String): Builder = apply { bundle.putString(key, value) }

        fun redirect(): YLRouterRedirectResult {
            // Without an entry the router is never called.
            val target = entry ?: return YLRouterRedirectResult.Error("no entry")
            return YLRouter.redirect(fragment, fragment?.activity ?: activity, target, bundle)
        }
    }

    companion object {
        @JvmStatic
        fun from(fragment: Fragment): Builder = Builder(fragment, null)

        @JvmStatic
        fun from(activity: Activity): Builder = Builder(null, activity)
    }
}
