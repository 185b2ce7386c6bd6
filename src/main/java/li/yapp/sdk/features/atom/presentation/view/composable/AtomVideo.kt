/*
 * Shows an ExoPlayer in Compose with overlays driven by a player listener. Flags for first frame,
 * buffering and error are remembered per player and set from the listener. The listener is added
 * and removed in a DisposableEffect keyed on the same player. The private PlayerView keeps one
 * media3 view per player and forwards lifecycle resume and pause to it. It detaches the player
 * when it leaves the composition.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import android.net.Uri
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import li.yapp.sdk.features.atom.domain.entity.appearance.Image

/**
 * Shows the player's video. The placeholder image covers it until the first frame is drawn, a
 * loading indicator shows while the player buffers, and after an error a reload icon prepares the
 * player again.
 */
@Composable
fun AtomVideo(
    modifier: Modifier,
    player: ExoPlayer,
    placeholder: Image,
    placeholderUri: Uri,
) {
    // Keyed on player, so a new player resets all three flags. Buffering and error start from the
    // player's current state, but firstFrameRendered always starts false.
    var firstFrameRendered by remember(player) { mutableStateOf(false) }
    var buffering by remember(player) { mutableStateOf(player.playbackState == Player.STATE_BUFFERING) }
    var error by remember(player) { mutableStateOf(player.playerError != null) }
    // The listener is removed on dispose, so a player that outlives this composable stops writing
    // to its state.
    DisposableEffect(player) {
        val listener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                buffering = playbackState == Player.STATE_BUFFERING
            }

            override fun onRenderedFirstFrame() {
                firstFrameRendered = true
            }

            override fun onPlayerError(playbackError: PlaybackException) {
                error = true
            }
        }
        player.addListener(listener)
        onDispose { player.removeListener(listener) }
    }
    Box(modifier = modifier) {
        PlayerView(Modifier.fillMaxSize(), player)
        // Once the first frame is drawn the placeholder goes away and does not return for this
        // player.
        if (!firstFrameRendered) {
            AtomVideoPlaceHolder(
                modifier = Modifier.fillMaxSize(),
                placeHolderAppearance = placeholder,
                placeHolderUri = placeholderUri,
            )
        }
        // The buffering indicator is hidden while the error overlay shows.
        AnimatedVisibility(
            visible = buffering && !error,
            modifier = Modifier.align(Alignment.Center),
            content = AtomVideoSingletons.lambda_1,
        )
        // A tap clears the error first, then prepares the player again; a new failure sets the
        // error again through the listener.
        if (error) {
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable {
                        error = false
                        player.prepare()
                    },
            ) {
                AtomVideoSingletons.lambda_2()
            }
        }
    }
}

/**
 * A media3 PlayerView without controls for the player. It pauses and resumes with the lifecycle
 * and lets go of the player when it leaves the composition.
 */
@Composable
private fun PlayerView(modifier: Modifier, player: ExoPlayer) {
    val context = LocalContext.current
    // Remembered per player, so recompositions reuse one view. Built-in controls are off because
    // this composable draws its own overlays.
    val playerView = remember(player) {
        PlayerView(context).apply {
            useController = false
            this.player = player
        }
    }
    // Clearing the view's player on dispose leaves the player free for other views.
    DisposableEffect(playerView) {
        onDispose { playerView.player = null }
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the owner, so a new lifecycle owner gets a fresh observer and the old one is
    // removed.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                playerView.onResume()
            }

            override fun onPause(owner: LifecycleOwner) {
                playerView.onPause()
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }
    // The factory hands over the remembered view instead of creating a new one.
    AndroidView(factory = { playerView }, modifier = modifier)
}

/**
 * Stands for the video in previews, where no player runs.
 */
@Composable
internal fun BoxScope.VideoContentForPreview() {
    // A dark grey box fills the parent in place of the video.
    Box(modifier = Modifier.matchParentSize().background(Color.DarkGray))
}

@Preview
@Composable
private fun PreviewAtomVideoUnloaded() {
    Box(content = AtomVideoSingletons.lambda_3)
}
