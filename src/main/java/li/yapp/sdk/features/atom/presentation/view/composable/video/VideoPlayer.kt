/*
 * Plays a muted video inside the atom layout. A player is borrowed from ExoPlayerInstancePool
 * while the video URI is set and handed back when the URI changes or the composable leaves. Both
 * the player and the placeholder sit in boxes of the video's aspect ratio. Visibility in the
 * window and the surrounding scroll state together switch playWhenReady.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.video

import android.net.Uri
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.VideoPlayerViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.AtomVideo
import li.yapp.sdk.features.atom.presentation.view.composable.AtomVideoPlaceHolder
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalScrollState

/**
 * The video block: a pooled player for the block's video in a box of the video's ratio. It plays
 * only while it is on screen and its list is not scrolling; until a player is there the
 * placeholder image shows.
 */
@Composable
fun VideoPlayer(
    modifier: Modifier,
    blueprint: VideoPlayerViewBlueprint,
    pool: ExoPlayerInstancePool,
) {
    var player by remember { mutableStateOf<ExoPlayer?>(null) }
    // Keyed on the URI, so a new URI retains a new player. An empty URI retains nothing, and a
    // null from the pool leaves the placeholder showing. Each retained player's volume is set to
    // 0.
    LaunchedEffect(blueprint.videoUri) {
        if (blueprint.videoUri != Uri.EMPTY) {
            player = pool.retain(blueprint.videoUri)?.also { it.volume = 0f }
        }
    }
    // Keyed on the same URI, so when the URI changes or the composable leaves, the current player
    // is released to the pool and the state is cleared.
    DisposableEffect(blueprint.videoUri) {
        onDispose {
            player?.let { pool.release(it) }
            player = null
        }
    }
    // Transparent and borderless, with zero padding, radius and elevation, so the container
    // contributes only the appearance margin.
    AtomContainer(
        modifier = modifier,
        background = Background(android.graphics.Color.TRANSPARENT, Uri.EMPTY),
        verticalAlignment = VerticalAlignment.Top,
        border = Border(android.graphics.Color.TRANSPARENT, RectDp.EMPTY),
        margin = blueprint.appearance.margin,
        padding = RectDp.EMPTY,
        cornerRadius = 0.dp,
        elevation = 0.dp,
    ) {
        val ratio = blueprint.appearance.videoAspectRatio
        // Height follows the ratio. For 16:9 the ratio is about 1.78, so a 360 dp wide box is
        // about 202 dp tall.
        Box(modifier = Modifier.fillMaxWidth().aspectRatio(ratio.widthRatio / ratio.heightRatio)) {
            // Copied to a local so the null check can smart-cast, which the delegated state
            // property does not allow.
            val currentPlayer = player
            if (currentPlayer != null) {
                // Remembered inside this branch, so it starts false again each time a player
                // arrives.
                var active by remember { mutableStateOf(false) }
                AtomVideo(
                    modifier = Modifier.fillMaxWidth().aspectRatio(ratio.widthRatio / ratio.heightRatio)
                        .onActiveChanged { active = it },
                    player = currentPlayer,
                    placeholder = blueprint.appearance.placeholder,
                    placeholderUri = blueprint.placeholderImageUri,
                )
                // Read here so that a change in scrolling recomposes and restarts the effect
                // below.
                val scrolling = LocalScrollState.current.isScrollInProgress
                LaunchedEffect(active, scrolling) {
                    // Play only while active and not scrolling; re-prepare an idle player first
                    if (active && !scrolling) {
                        // A player is IDLE before its first prepare and after a stop or an error.
                        // prepare must run before playWhenReady can start it.
                        if (currentPlayer.playbackState == Player.STATE_IDLE) {
                            currentPlayer.prepare()
                        }
                        currentPlayer.playWhenReady = true
                    } else {
                        currentPlayer.playWhenReady = false
                    }
                }
            } else {
                AtomVideoPlaceHolder(
                    modifier = Modifier.fillMaxWidth().aspectRatio(ratio.widthRatio / ratio.heightRatio),
                    placeHolderAppearance = blueprint.appearance.placeholder,
                    placeHolderUri = blueprint.placeholderImageUri,
                )
            }
        }
    }
}

/**
 * Reports when the element comes into the window or leaves it.
 */
private fun Modifier.onActiveChanged(onChanged: (Boolean) -> Unit): Modifier = composed {
    // Starts as null so the first layout always reports, whichever value it finds.
    val isActive = remember { mutableStateOf<Boolean?>(null) }
    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        // boundsInWindow is clipped to the window, so a view scrolled fully off screen has zero
        // width or height and counts as inactive.
        val active = coordinates.isAttached && bounds.width > 0f && bounds.height > 0f
        // Only transitions are reported; moving around the screen while staying visible calls
        // nothing.
        if (isActive.value != active) {
            isActive.value = active
            onChanged(active)
        }
    }
}
