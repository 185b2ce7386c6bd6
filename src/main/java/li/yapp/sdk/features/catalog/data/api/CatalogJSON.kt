package li.yapp.sdk.features.catalog.data.api

import android.app.Activity
import li.yapp.sdk.core.util.YLImageUtil

/**
 * The catalog feed: its products, and its display style as the category term of scheme "style"
 * (LIST, TILE_RECTANGLE or TILE_SQUARE).
 */
data class CatalogJSON(val feed: Feed) {
    data class Feed(val id: String, val title: String?, val entry: List<Entry>, val category: List<Category>?)

    data class Category(val scheme: String, val term: String)

    data class Content(val src: String?, val width: Int? = null, val height: Int? = null)

    data class Link(val href: String?)

    data class Entry(val id: String?, val title: String?, val content: Content?, val link: List<Link>?) {
        /** The image's size when the feed gives one, so the tile can be laid out before it loads. */
        fun getContentImageSize(activity: Activity?): YLImageUtil.Size? {
            val width = content?.width ?: return null
            val height = content.height ?: return null
            return if (width > 0 && height > 0) YLImageUtil.Size(width, height) else null
        }
    }
}
