package li.yapp.sdk.features.ebook.domain.entity

import com.google.gson.annotations.SerializedName

/**
 * One book of a series. A book with an ffLinkUrl opens through its link instead of the detail
 * screen.
 */
data class YLBookSeriesCell(
    @SerializedName("image_url") val imageUrl: String = "",
    @SerializedName("title") val title: String = "",
    @SerializedName("ff_link_url") private val ffLinkUrl: String? = null,
) {
    fun getFfLinkUrl(): String = ffLinkUrl.orEmpty()
}
