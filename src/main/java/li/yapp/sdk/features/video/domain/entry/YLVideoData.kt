package li.yapp.sdk.features.video.domain.entry

/**
 * A video list: its header (tabs or a count with a style button), its style and its rows.
 */
data class YLVideoData(
    val title: String,
    val id: String,
    val contents: List<YLVideoContent>,
    val headerVisibility: Boolean,
    val tabType: HeaderType,
    val style: Style,
) {
    enum class Style {
        TIMELINE,
        LIST,
        UNDEFINED,
    }

    enum class HeaderType {
        TAB,
        COUNTS,
    }
}
