package li.yapp.sdk.features.atom.presentation.view.composable.util

import androidx.compose.ui.geometry.Rect

/**
 * Geometry and scroll status of the enclosing scroll container, read by descendants through
 * LocalScrollState.
 */
internal interface ScrollState {
    val containerBoundsInWindow: Rect
    val isScrollInProgress: Boolean
}
