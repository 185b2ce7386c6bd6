/*
 * Gson model of a data block's answer: a list of entries, each with optional image and video URLs,
 * texts, a tap action and tracking labels.
 */
package li.yapp.sdk.features.atom.data.api

import com.google.gson.annotations.SerializedName

/**
 * The entries of a data block, as its data URL answers.
 */
data class AtomDataJSON(
    @SerializedName("items") val items: List<Item>,
) {
    data class Item(
        @SerializedName("imageUrl") val imageUrl: String?,
        @SerializedName("videoUrl") val videoUrl: String?,
        @SerializedName("texts") val texts: List<String>?,
        @SerializedName("action") val action: ActionJSON?,
        @SerializedName("eventTracking") val eventTracking: EventTrackingJSON?,
    )

    /**
     * Every field may be absent; ActionMapper turns a missing or empty url into Action.EMPTY.
     */
    data class ActionJSON(
        @SerializedName("url") val url: String?,
        @SerializedName("mimeType") val mimeType: String?,
        @SerializedName("rel") val rel: String?,
    )

    /**
     * ActionMapper replaces a missing category or label with an empty string.
     */
    data class EventTrackingJSON(
        @SerializedName("category") val category: String?,
        @SerializedName("label") val label: String?,
    )
}
