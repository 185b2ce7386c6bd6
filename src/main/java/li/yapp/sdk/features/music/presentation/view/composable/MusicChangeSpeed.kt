/*
 * Renders a playback-speed picker that swaps between a pill showing the current speed and a row of
 * circular speed buttons. MusicChangeSpeed holds both the expanded flag and the chosen speed.
 * Tapping the pill expands the row, and tapping a button stores that speed, reports it through
 * onChangeSpeed and collapses the row. Each control pairs a stateful wrapper with a stateless
 * drawer that shares its MutableInteractionSource. The wrapper reads press state from that source
 * to animate colour and opacity, and the drawer's clickable feeds it.
 */
package li.yapp.sdk.features.music.presentation.view.composable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import li.yapp.sdk.R

/**
 * Owns the picker state. The caller supplies only the choices and a callback, and no parameter
 * sets the starting speed.
 */
@Composable
fun MusicChangeSpeed(
    list: List<Float>,
    onChangeSpeed: (Float) -> Unit
) {
    var expanded by remember { mutableStateOf(false) }
    // The picker always starts at 1f. If the list has no 1f entry, no button shows as selected
    // until the user picks one.
    var speedState by remember { mutableStateOf(1f) }
    BoxWithConstraints {
        // The height in pixels, not dp, because the slide offsets take pixel values.
        val offset = constraints.maxHeight
        // Both panels slide vertically by the full available height
        val enter = slideInVertically(
            animationSpec = spring(dampingRatio = 0.5f, stiffness = 200f),
            initialOffsetY = { offset }
        )
        // Spring defaults to no bounce here, so exiting is quicker and flatter than the bouncy
        // enter (damping 0.5, stiffness 200).
        val exit = slideOutVertically(
            animationSpec = spring(stiffness = 400f, visibilityThreshold = IntOffset.VisibilityThreshold),
            targetOffsetY = { offset }
        )
        // The two panels have opposite visibility, so each toggle runs one exit and one enter at
        // the same time. During the transition they overlap in the same box.
        AnimatedVisibility(
            visible = expanded,
            enter = enter,
            exit = exit
        ) {
            // Tapping a speed records it, notifies the caller, and then collapses back to the
            // current-speed pill.
            MusicSpeedsSelectList(
                list = list,
                currentSpeed = speedState,
                onChangeSpeed = { speed ->
                    speedState = speed
                    onChangeSpeed(speed)
                    expanded = false
                }
            )
        }
        // Shown while collapsed. Its onClick only expands; the speed changes only from the row.
        AnimatedVisibility(
            visible = !expanded,
            enter = enter,
            exit = exit
        ) {
            StateFulCurrentMusicSpeed(
                speed = speedState,
                onClick = { expanded = true }
            )
        }
    }
}

/**
 * A horizontal row of buttons, centred with 12dp gaps. With an empty list the row has no buttons,
 * so nothing inside this picker sets expanded back to false.
 */
@Composable
private fun MusicSpeedsSelectList(
    list: List<Float>,
    currentSpeed: Float,
    modifier: Modifier = Modifier,
    onChangeSpeed: (Float) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterHorizontally)
    ) {
        // Selection uses exact Float equality, so 1.5f matches only an entry that is exactly 1.5f.
        list.forEach { speed ->
            StateFulMusicSpeedItem(
                speed = speed,
                isSelected = currentSpeed == speed,
                onClick = { onChangeSpeed(speed) }
            )
        }
    }
}

/**
 * Public stateful wrapper. It derives the background and opacity from the selected flag plus the
 * live press state, then delegates the drawing.
 */
@Composable
fun StateFulMusicSpeedItem(
    modifier: Modifier = Modifier,
    speed: Float,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The source is remembered so press tracking survives recomposition. The same instance is
    // passed to the clickable below so collectIsPressedAsState sees its presses.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val color by animateColorAsState( // 背景色のアニメーション
        targetValue = if (isSelected || isPressed) colorResource(
            id = R.color.music_selected_speed_background
        ) else colorResource(
            id = R.color.music_unselected_speed_background
        ),
        animationSpec = tween(100),
        label = "ColorAnimation"
    )
    // Keyed on isPressed, so the target moves between 0.8f and 1f as the finger goes down and up.
    val targetSize = remember(isPressed) { if (isPressed) 0.8f else 1f }
    val size by animateFloatAsState( // ボタンを押したときのアニメーション
        targetValue = targetSize,
        animationSpec = tween(100)
    )
    // The animated value is applied as alpha, so a press fades the button to 80% opacity over
    // 100ms rather than resizing it.
    StatelessMusicSpeedItem(
        modifier = modifier,
        speed = speed,
        color = color,
        alpha = size,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Same press-dimming as the speed items, but with no colour animation because the pill has a
 * single fixed background.
 */
@Composable
private fun StateFulCurrentMusicSpeed(
    modifier: Modifier = Modifier,
    speed: Float,
    onClick: () -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val targetSize = remember(isPressed) { if (isPressed) 0.8f else 1f }
    val size by animateFloatAsState( // ボタンを押したときのアニメーション
        targetValue = targetSize,
        animationSpec = tween(100)
    )
    CurrentMusicSpeed(
        modifier = modifier,
        speed = speed,
        alpha = size,
        interactionSource = interactionSource,
        onClick = onClick
    )
}

/**
 * Draws a 72x32dp rounded pill. With 16dp corners on a 32dp height, the ends are fully round.
 */
@Composable
fun CurrentMusicSpeed(
    modifier: Modifier = Modifier,
    speed: Float,
    alpha: Float,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
){
    // Alpha is applied to the outer box so the whole pill, text included, dims together.
    Box(modifier = modifier.alpha(alpha)) {
        Box(
            modifier = Modifier
                .size(72.dp, 32.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(colorResource(id = R.color.music_current_speed_background))
                .clickable(indication = null, interactionSource = interactionSource, onClick = onClick)
                .wrapContentSize(Alignment.Center)
        ) {
            // Kotlin's Float formatting renders 1f as "1.0x" and 1.25f as "1.25x".
            Text(
                text = "${speed}x",
                modifier = Modifier.background(Color.Transparent),
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}

/**
 * Draws a 56dp circle whose colour and opacity come from the caller. It has no state of its own.
 */
@Composable
private fun StatelessMusicSpeedItem(
    modifier: Modifier = Modifier,
    speed: Float,
    color: Color,
    alpha: Float,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit
){
    Box(modifier = modifier.alpha(alpha)) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(color)
                .clickable(indication = null, interactionSource = interactionSource, onClick = onClick) // 選択時のエフェクトを表示しないようにする
                .wrapContentSize(Alignment.Center)
        ) {
            Text(
                text = "${speed}x",
                color = Color.White,
                fontSize = 16.sp
            )
        }
    }
}

@Preview
@Composable
private fun MusicSpeedPreview() {
    // With one choice of 1f, the collapsed pill reads "1.0x".
    MaterialTheme {
        MusicChangeSpeed(list = listOf(1f), onChangeSpeed = {})
    }
}

@Preview
@Composable
private fun MusicSpeedItemPreview() {
    // Unselected and unpressed, so this shows the unselected background at full opacity.
    MaterialTheme {
        StateFulMusicSpeedItem(speed = 1f, isSelected = false, onClick = {})
    }
}

@Preview
@Composable
private fun MusicSpeedSelectListPreview() {
    // currentSpeed matches the only entry, so this preview shows the selected background.
    MaterialTheme {
        MusicSpeedsSelectList(list = listOf(1f), currentSpeed = 1f, onChangeSpeed = {})
    }
}

@Preview
@Composable
private fun CurrentSpeedPreview() {
    MaterialTheme {
        StateFulCurrentMusicSpeed(speed = 1f, onClick = {})
    }
}
