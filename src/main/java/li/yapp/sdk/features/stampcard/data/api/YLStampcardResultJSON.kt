package li.yapp.sdk.features.stampcard.data.api

import li.yapp.sdk.model.gson.YLCommonJSON

/** The server's answer to a refused stamp: one notice per reason. */
class YLStampcardResultJSON : YLCommonJSON() {
    var feed: Feed? = null

    class Feed {
        var notice: List<String>? = null
    }
}
