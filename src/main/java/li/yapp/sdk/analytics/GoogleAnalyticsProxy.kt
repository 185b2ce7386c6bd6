/*
 * A stateless object whose two reporting methods have empty bodies, so each event or screen view
 * passed in goes nowhere.
 */
package li.yapp.sdk.analytics

import android.content.Context
import li.yapp.sdk.analytics.constants.AnalyticsScreen

/**
 * Google Analytics への送信窓口。GA の SDK は組み込まれていないため、YLCrashlytics と同じく何も送らない。
 */
object GoogleAnalyticsProxy {

    fun sendEvent(context: Context, screen: AnalyticsScreen, category: String?, action: String?, label: String?, value: Long?) {
    }

    fun sendGAScreenTracking(screen: AnalyticsScreen, screenName: String) {
    }
}
