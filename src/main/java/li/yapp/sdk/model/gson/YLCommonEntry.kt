package li.yapp.sdk.model.gson

/**
 * One entry of a feed: its title, links, flags and icon.
 */
open class YLCommonEntry {
    var id: String? = null
    var title: String? = null
    var summary: String? = null
    var link: List<YLLink> = emptyList()
    var category: List<YLCategory> = emptyList()
    var content: YLContent? = null

    companion object {
        /**
         * An entry that holds nothing but the given link, for opening a link as if it were an entry.
         */
        @JvmStatic
        fun makeFakeEntry(link: YLLink): YLCommonEntry {
            val entry = YLCommonEntry()
            entry.title = link.title
            entry.link = listOf(link)
            return entry
        }
    }
}
