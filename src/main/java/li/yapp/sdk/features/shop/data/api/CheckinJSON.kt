package li.yapp.sdk.features.shop.data.api

import com.google.gson.annotations.SerializedName

/**
 * The check-in answer of the content server: the shops checked in to at the sent location.
 */
data class CheckinJSON(
    @SerializedName("shops")
    val shops: List<Shop>?,
) {
    data class Shop(
        @SerializedName("title")
        val title: String?,
        @SerializedName("address")
        val address: String?,
        @SerializedName("transition_url")
        val transitionUrl: String?,
        @SerializedName("analytics")
        val analytics: Analytics?,
    )

    data class Analytics(
        @SerializedName("category")
        val category: String?,
        @SerializedName("action")
        val action: String?,
        @SerializedName("value")
        val value: Long?,
    )
}
