/*
 * Mirrors the server's video list for Gson, mapping snake_case keys to properties; every field is
 * nullable so the repository, not the parser, picks the fallbacks.
 */
package li.yapp.sdk.features.video.data.api

import com.google.gson.annotations.SerializedName

/**
 * The video list as the server sends it.
 */
data class YLVideoJSON(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("header_visibility") val headerVisibility: Boolean? = null,
    /** "tab" or "counts" */
    @SerializedName("header_type") val headerType: String? = null,
    /** "timeline" or "list" */
    @SerializedName("style") val style: String? = null,
    @SerializedName("contents") val contents: List<Content>? = null,
) {
    /**
     * One row of the list; its image URL and link may be relative to the list's URL.
     */
    data class Content(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("image_url") val imageUrl: String? = null,
        @SerializedName("link") val link: String? = null,
    )
}
