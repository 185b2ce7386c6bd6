package li.yapp.sdk.features.photo.domain.entity

/**
 * One album: its photos, shown as square tiles when square is true.
 */
data class YLPhotoDetailInfo(
    val id: String = "",
    val title: String = "",
    val square: Boolean = false,
    val cells: List<YLPhotoDetailCell> = emptyList(),
) {
    fun isSquare(): Boolean = square
}
