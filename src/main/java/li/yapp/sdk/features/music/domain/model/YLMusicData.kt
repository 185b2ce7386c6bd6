package li.yapp.sdk.features.music.domain.model

/**
 * An album: its tracks, and whether the list or the player is shown.
 */
data class YLMusicData(
    val id: String?,
    val albumName: String?,
    val cells: List<YLMusicCell>,
    val screenState: ScreenState = ScreenState.LIST,
) {
    enum class ScreenState {
        PLAYER,
        LIST,
    }
}
