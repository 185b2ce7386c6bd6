/*
 * Gson maps the server's snake_case keys onto these fields. Every field has a null default, so a
 * missing key leaves null instead of failing.
 */
package li.yapp.sdk.features.music.data.api

import com.google.gson.annotations.SerializedName

/**
 * An album as the server sends it.
 */
data class YLMusicJSON(
    @SerializedName("id") val id: String? = null,
    @SerializedName("title") val title: String? = null,
    /** "#RRGGBB" */
    @SerializedName("icon_color") val iconColor: String? = null,
    @SerializedName("tracks") val tracks: List<Track>? = null,
) {
    /**
     * The repository drops any track without a url.
     */
    data class Track(
        @SerializedName("id") val id: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("artist") val artist: String? = null,
        @SerializedName("url") val url: String? = null,
    )
}
