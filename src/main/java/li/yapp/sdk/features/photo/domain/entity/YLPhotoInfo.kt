package li.yapp.sdk.features.photo.domain.entity

import li.yapp.sdk.model.gson.YLLink

/**
 * A photo album list: each cell opens one album.
 */
data class YLPhotoInfo(
    val id: String = "",
    val title: String = "",
    val cells: List<YLPhotoCell> = emptyList(),
)

data class YLPhotoCell(
    val title: String? = null,
    val imageUrl: String? = null,
    val link: YLLink = YLLink(),
)
