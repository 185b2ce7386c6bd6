/*
 * Gson model of the AR marker list response.
 */
package li.yapp.sdk.features.ar.data.api

import com.google.gson.annotations.SerializedName
import li.yapp.sdk.model.gson.YLAnalyticsEvent
import li.yapp.sdk.model.gson.YLLink

/**
 * The AR markers as the server sends them.
 */
data class YLARCoreJSON(
    @SerializedName("contents") val contents: List<Content>? = null,
) {
    /**
     * Every field is nullable with a default, so missing keys read as null; YLARCoreRepository
     * drops entries without an image and fills in the rest.
     */
    data class Content(
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("content") val content: YLLink? = null,
        @SerializedName("analytics") val analytics: YLAnalyticsEvent? = null,
        @SerializedName("transition_url") val transitionUrl: String? = null,
        @SerializedName("loop") val loop: Boolean? = null,
    )
}
