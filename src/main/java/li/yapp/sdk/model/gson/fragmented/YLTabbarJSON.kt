package li.yapp.sdk.model.gson.fragmented

import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLCommonJSON
import li.yapp.sdk.model.gson.YLContent

/**
 * The tab bar document: one entry per tab (or navigation-bar button), and the More tab.
 */
class YLTabbarJSON : YLCommonJSON() {
    var feed: Feed = Feed()

    class Feed {
        var title: String? = null
        var entry: List<Entry> = emptyList()
        var more: More = More()
    }

    class More {
        var title: String? = null
        var content: YLContent = YLContent()
    }

    class Entry : YLCommonEntry()
}
