package li.yapp.sdk.features.stampcard.data.api

import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLCommonJSON

/**
 * The stamp card: one entry per cell, each with its background, stamp and badge images (an image
 * is drawn only when its type is "image/…"), and an optional link the cell opens. An entry can
 * also be opened as a page of its own (its links).
 */
class YLStampcardJSON : YLCommonJSON() {
    var feed: Feed? = null

    class Feed {
        var id: String? = null
        var title: String? = null
        var entry: List<Entry> = emptyList()
    }

    class Size {
        var width: Int = 0
        var height: Int = 0
    }

    class Image {
        var type: String = ""
        var src: String = ""
        var size: Size = Size()
    }

    class Images {
        var background: Image = Image()
        var stamp: Image = Image()
        var badge: Image = Image()
    }

    class Entry : YLCommonEntry() {
        var image: Images = Images()
        var urlLink: String? = null
    }
}
