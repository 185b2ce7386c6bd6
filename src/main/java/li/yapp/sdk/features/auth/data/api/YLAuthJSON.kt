/*
 * Mutable holder for the sign-in screen's feed. By default id is empty and the other fields are
 * null; AuthJSONMapper turns those nulls into empty strings.
 */
package li.yapp.sdk.features.auth.data.api

/**
 * The member sign-in screen's content.
 */
class YLAuthJSON {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String? = null
        var subtitle: String? = null
        var content: Content? = null
    }

    class Content {
        var src: String? = null
        var type: String? = null
    }
}
