package li.yapp.sdk.features.shop.data.api

import com.google.gson.annotations.SerializedName
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * The shops of a shop map link (or the one shop of a detail link), as a feed of entries.
 */
data class YLShopJSON(
    @SerializedName("feed") val feed: Feed = Feed(),
) {
    /** Two JSONs with the same signature hold the same shops. */
    fun signature(): String = feed.updated ?: feed.entry.joinToString(",") { it.id }

    data class Feed(
        @SerializedName("title") val title: String = "",
        @SerializedName("updated") val updated: String? = null,
        @SerializedName("entry") val entry: List<Entry> = emptyList(),
    )

    data class Entry(
        @SerializedName("id") val id: String = "",
        @SerializedName("title") val title: String = "",
        @SerializedName("address") val address: String = "",
        @SerializedName("latitude") val latitude: Double = 0.0,
        @SerializedName("longitude") val longitude: Double = 0.0,
        /** The shop's own detail JSON (a feed with this one entry). */
        @SerializedName("detail_url") val detailUrl: String? = null,
        /** The shop's web page, shown as a row of its card. */
        @SerializedName("url_link") val urlLink: String? = null,
        @SerializedName("show_favorite") val showFavorite: Boolean = false,
        @SerializedName("analytics") val analytics: YLAnalyticsEvent? = null,
    )
}
