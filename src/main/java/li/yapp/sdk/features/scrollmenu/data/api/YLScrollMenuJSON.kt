package li.yapp.sdk.features.scrollmenu.data.api

import li.yapp.sdk.model.gson.YLCommonJSON
import li.yapp.sdk.model.gson.YLContent
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON

/**
 * A scroll menu: its settings and one item per page. Each item holds the tab entry its page
 * shows; colours are "#rrggbb" / "#aarrggbb" strings, lengths in dp.
 */
class YLScrollMenuJSON : YLCommonJSON() {
    var feed: Feed = Feed()

    class Feed {
        var id: String = ""
        var title: String = ""
        var settings: Settings = Settings()
        var entry: List<Entry> = emptyList()
    }

    class Settings {
        var enableSwipe: Boolean = true
        var enableLoop: Boolean = false
        var menuHeight: Int = 44
        var menuTextSize: Float = 14f
        var menuPadding: Int = 8
        /** "front", "back" or "none". */
        var indicatorPosition: String = "back"
        var indicatorMargin: Int = 0
        var indicatorRadius: Float = 0f
    }

    class Entry {
        var id: String = ""
        var title: String = ""
        var isHome: Boolean = false
        var icon: YLContent? = null
        var indicatorColor: String? = null
        var backgroundColor: String? = null
        var titleColor: String? = null
        var iconColor: String? = null
        var selectedBackgroundColor: String? = null
        var selectedTitleColor: String? = null
        var selectedIconColor: String? = null
        var entry: YLTabbarJSON.Entry? = null
    }
}
