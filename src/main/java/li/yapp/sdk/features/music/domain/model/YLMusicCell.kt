package li.yapp.sdk.features.music.domain.model

import androidx.lifecycle.MutableLiveData

/**
 * One track of an album. playState follows the player while this track is the current one.
 */
class YLMusicCell(
    val id: String,
    val title: String?,
    val artist: String?,
    val url: String,
    val designConfig: DesignConfig,
) {
    enum class PlayState {
        Play,
        Pause,
        Stop,
    }

    data class DesignConfig(val iconColor: Int)

    val playState = MutableLiveData(PlayState.Stop)

    /** What a tap on the track's row does; the view model sets it to select the track. */
    var onClick: () -> Unit = {}
}
