/*
 * Shows one video item: a muted ExoPlayer is taken from a shared pool for the blueprint's video
 * URI and drawn inside an AtomContainer, with a placeholder image drawn instead while no player is
 * held. A VideoPlayerMediator shared per block is told which players are visible, through
 * onActiveChanged, and whether playback may start, which is held off during scrolling. When the
 * blueprint changes or the item leaves composition, the held player is returned to the pool and
 * unregistered from the mediator.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item

import android.net.Uri
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.media3.exoplayer.ExoPlayer
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.features.atom.domain.entity.action.Action
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.VideoItemAViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.builder.util.ExoPlayerInstancePool
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.AtomVideo
import li.yapp.sdk.features.atom.presentation.view.composable.AtomVideoPlaceHolder
import li.yapp.sdk.features.atom.presentation.view.composable.util.LocalScrollState
import li.yapp.sdk.features.atom.presentation.view.composable.util.VideoPlayerMediator
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

@Composable
internal fun VideoItemA(
    modifier: Modifier,
    blueprint: VideoItemAViewBlueprint,
    exoPlayerInstancePool: ExoPlayerInstancePool,
    atomInterface: AtomInterface,
) {
    val mediator = VideoPlayerMediator.instanceForBlock(blueprint.block)
    // Reassigned on every recomposition, so the block's shared mediator always carries the latest
    // play type.
    mediator.videoPlayType = blueprint.appearance.videoPlayType
    val player = remember {
        mutableStateOf<ExoPlayer?>(null)
    }

    // プレイヤーインスタンスの取得と解放
    LaunchedEffect(blueprint) {
        // An empty URI means there is no video, so player stays null and the placeholder branch is
        // drawn.
        if (blueprint.videoUri == Uri.EMPTY) {
            player.value = null
        } else {
            // retain can yield null, and then player.value is set to null as well, so the
            // placeholder is shown.
            exoPlayerInstancePool.retain(blueprint.videoUri)?.also {
                it.volume = 0f
            }.let {
                player.value = it
            }
        }
    }

    DisposableEffect(blueprint) {
        onDispose {
            // Runs when the blueprint key changes or the item is disposed; a null player means
            // nothing was retained, so nothing is released.
            val position = player.value ?: return@onDispose
            exoPlayerInstancePool.release(position)
            mediator.removePlayer(position)
        }
    }

    AtomContainer(
        modifier = modifier,
        background = blueprint.appearance.background,
        verticalAlignment = VerticalAlignment.Top,
        border = blueprint.appearance.border,
        margin = RectDp.EMPTY,
        padding = blueprint.appearance.padding,
        cornerRadius = blueprint.appearance.cornerRadius,
        elevation = blueprint.appearance.elevation,
        onClick = blueprint.action.takeIf { it != Action.EMPTY }?.let {
            {
                // Only built when the action isn't Action.EMPTY; otherwise onClick is null.
                atomInterface.event(AtomInterface.Event.LinkAction(it, blueprint.eventTracking))
            }
        },
        content = {
            key(player.value) {
                // The enclosing key on the player gives each new player fresh remembered state, so
                // onActiveChanged reports it again from scratch.
                val position = player.value
                if (position != null) {
                    AtomVideo(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(blueprint.appearance.videoAspectRatio.widthRatio)
                            .onActiveChanged { isActive ->
                                // Register the player while the item is visible, release it otherwise
                                if (isActive) {
                                    // Registered under the blueprint's index while visible, and
                                    // removed below as soon as it stops being visible.
                                    mediator.addPlayer(blueprint.index, position)
                                } else {
                                    mediator.removePlayer(position)
                                }
                            },
                        player = position,
                        placeholder = blueprint.appearance.placeholder,
                        placeholderUri = blueprint.placeholderImageUri,
                    )
                    val scrollInProgress = LocalScrollState.current.isScrollInProgress
                    LaunchedEffect(scrollInProgress) {
                        // The flag lives on the shared mediator, so any item of the block that
                        // sees scrolling start stops playWhenReady for the whole block.
                        mediator.playWhenReady = !scrollInProgress
                    }
                } else {
                    // Drawn when the URI is empty or the pool returned no player.
                    AtomVideoPlaceHolder(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(blueprint.appearance.videoAspectRatio.widthRatio),
                        placeHolderAppearance = blueprint.appearance.placeholder,
                        placeHolderUri = blueprint.placeholderImageUri,
                    )
                }
            }
        },
    )
}

// Reports whenever the element becomes visible in the window or stops being visible.
private fun Modifier.onActiveChanged(onChanged: (Boolean) -> Unit): Modifier = composed {
    // Starts as null so the first positioning always reports, e.g. a first layout with zero width
    // gives active = false, and null != false, so onChanged(false) fires.
    val isActive = remember { mutableStateOf<Boolean?>(null) }
    onGloballyPositioned { coordinates ->
        val bounds = coordinates.boundsInWindow()
        // An item that is detached, or whose bounds in the window have zero width or height,
        // counts as not visible.
        val active = coordinates.isAttached && bounds.width > 0f && bounds.height > 0f
        // Only changes are reported, so repeated layouts in the same state don't add or remove the
        // player again.
        if (isActive.value != active) {
            isActive.value = active
            onChanged(active)
        }
    }
}
