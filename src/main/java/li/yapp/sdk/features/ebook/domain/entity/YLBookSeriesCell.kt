package li.yapp.sdk.features.ebook.domain.entity

import com.google.gson.annotations.SerializedName
import li.yapp.sdk.model.gson.YLLink

/**
 * One book of a series. A book with an ffLinkUrl opens through its link instead of the detail
 * screen; the detail shows its cover, title and description, and its [link] (else the series')
 * opens its reader.
 */
data class YLBookSeriesCell(
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("ff_link_url") private val ffLinkUrl: String? = null,
    @SerializedName("description") val description: String = "",
    @SerializedName("link") val link: YLLink? = null,
) {
    fun getFfLinkUrl(): String = ffLinkUrl.orEmpty()
}
