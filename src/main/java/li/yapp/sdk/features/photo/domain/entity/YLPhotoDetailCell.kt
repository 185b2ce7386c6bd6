package li.yapp.sdk.features.photo.domain.entity

import li.yapp.sdk.model.gson.YLLink

/**
 * One photo: link.href is the image, content.type its MIME type. Passed between screens as JSON.
 */
data class YLPhotoDetailCell(
    val id: String = "",
    val title: String? = null,
    val summary: String? = null,
    val link: YLLink = YLLink(),
    val content: Content? = null,
) {
    data class Content(
        val type: String? = null,
    )
}
