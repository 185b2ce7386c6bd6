/*
 * Takes analytics events and screen views as one injected instance and sends nothing: both
 * reporting methods have empty bodies, so a call returns at once whatever its arguments.
 */
package li.yapp.sdk.analytics

import android.content.res.Resources
import li.yapp.sdk.analytics.constants.AnalyticsScreen
import li.yapp.sdk.config.YLDefaultManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Firebase Analytics への送信窓口。Firebase Analytics の SDK は組み込まれていないため、
 * GoogleAnalyticsProxy と同じく何も送らない。
 */
@Singleton
class FirebaseAnalyticsProxy @Inject constructor(
    private val resources: Resources,
    private val defaultManager: YLDefaultManager
) {

    /**
     * The category, action, label, value and extra parameter may all be null.
     */
    fun sendEvent(
        screen: AnalyticsScreen,
        category: String?, action: String?, label: String?, value: Long?,
        eventParameter: ExtendedEventParameter?
    ) {
    }

    fun sendScreenTracking(screen: AnalyticsScreen, screenName: String, id: String) {
    }

    /**
     * イベントに添える追加パラメータ
     * @param id プッシュ通知などの ID
     */
    class ExtendedEventParameter(val id: String)
}
