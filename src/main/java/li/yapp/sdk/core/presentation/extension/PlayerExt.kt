package li.yapp.sdk.core.presentation.extension

import androidx.media3.common.Player

/**
 * Cancels a [doOnPlaybackStateReady] action that has not run yet.
 */
class DoOnPlaybackStateReadyDisposable internal constructor(private val onDispose: () -> Unit) {
    fun dispose() {
        onDispose()
    }
}

/**
 * Runs [action] once, when the player's state becomes [Player.STATE_READY]; at once if it is ready
 * already.
 */
fun Player.doOnPlaybackStateReady(action: () -> Unit): DoOnPlaybackStateReadyDisposable {
    if (playbackState == Player.STATE_READY) {
        action()
        return DoOnPlaybackStateReadyDisposable {}
    }
    val player = this
    val listener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                player.removeListener(this)
                action()
            }
        }
    }
    addListener(listener)
    return DoOnPlaybackStateReadyDisposable { removeListener(listener) }
}
