package li.yapp.sdk.features.legal.data.api

import li.yapp.sdk.model.gson.YLCommonJSON
import li.yapp.sdk.model.gson.YLLink

/**
 * The legal-information feed: one entry per document, the copyright text and the logo badge.
 */
class YLLegalJSON : YLCommonJSON() {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String? = null
        var rights: String? = null
        var logo: String = ""
        var entry: List<Entry?> = emptyList()
    }

    class Entry {
        var id: String = ""
        var title: String? = null
        var link: List<YLLink> = emptyList()
    }
}
