package li.yapp.sdk.features.notification.data.api

import java.util.Date
import li.yapp.sdk.model.gson.YLLink

/**
 * The notification history feed. Each entry is one message sent to the app's users; an entry
 * with a place is also shown when the device enters or leaves that place (geofence).
 */
class YLNotificationJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String? = null
        var entry: List<Entry> = emptyList()
    }

    class Entry {
        var id: String = ""
        var title: String? = null
        var summary: String? = null
        var updated: Date? = null
        var link: List<YLLink> = emptyList()
        var content: Content? = null
    }

    class Content {
        var src: String? = null
        var type: String? = null
    }
}
