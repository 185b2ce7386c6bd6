package li.yapp.sdk.features.atom.data.api

import com.google.gson.annotations.SerializedName

/**
 * The page tree as the server sends it. Appearances come separately in AtomPropertyJSON, keyed by
 * node id.
 */
data class AtomLayoutJSON(
    @SerializedName("layout") val layout: Layout,
) {
    data class Layout(
        @SerializedName("page") val page: Page,
    )

    data class Page(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String,
        @SerializedName("spaces") val spaces: List<Space>,
    )

    data class Space(
        @SerializedName("id") val id: String,
        @SerializedName("groups") val groups: List<Group>,
        @SerializedName("analytics") val analytics: Analytics,
    )

    data class Analytics(
        @SerializedName("screenName") val screenName: String,
        @SerializedName("screenNameId") val screenNameId: String,
    )

    data class Group(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String,
        @SerializedName("blocks") val blocks: List<Block>,
    )

    /**
     * item names the template (type and appearance id) of every entry of the block's data, which
     * loads from data.url. video blocks carry their video and placeholder instead.
     */
    data class Block(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String,
        @SerializedName("item") val item: Item?,
        @SerializedName("data") val data: Data?,
        @SerializedName("videoUrl") val videoUrl: String?,
        @SerializedName("placeholderImageUrl") val placeholderImageUrl: String?,
        @SerializedName("leftArrowImageUrl") val leftArrowImageUrl: String?,
        @SerializedName("rightArrowImageUrl") val rightArrowImageUrl: String?,
    )

    data class Item(
        @SerializedName("id") val id: String,
        @SerializedName("type") val type: String,
    )

    /**
     * optionalParameters lists the runtime values the data URL takes ("currentLocation").
     */
    data class Data(
        @SerializedName("url") val url: String,
        @SerializedName("optionalParameters") val optionalParameters: List<String>?,
    )
}
