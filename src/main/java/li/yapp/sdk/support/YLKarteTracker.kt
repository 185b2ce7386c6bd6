/*
 * Forwards events and screen views to Karte; a view's title is values["title"] if it is a String,
 * else null.
 */
package li.yapp.sdk.support

import android.content.Context
import io.karte.android.tracking.Tracker

/**
 * Karte へのイベント・画面送信の窓口
 */
object YLKarteTracker {

    fun track(context: Context, key: String, values: MutableMap<String, String>) {
        Tracker.track(key, values)
    }

    fun view(context: Context, key: String, values: MutableMap<String, Any>) {
        Tracker.view(key, values["title"] as? String, values)
    }
}
