package li.yapp.sdk.features.ebook.data.api

import com.google.gson.annotations.SerializedName

/**
 * Where the reader page of a book is, and the UTM parameters for the links it opens.
 */
data class YLBookReaderJSON(
    @SerializedName("url") val url: String? = null,
    @SerializedName("utms") val utms: List<Utm>? = null,
) {
    data class Utm(
        @SerializedName("key") val key: String? = null,
        @SerializedName("value") val value: String? = null,
    )
}
