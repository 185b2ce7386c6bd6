/*
 * Builds one two-axis Alignment from a horizontal and a vertical one, so they can be used where
 * only a combined Alignment is accepted.
 */
package li.yapp.sdk.core.presentation.view.composable.extension

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/**
 * An alignment placing horizontally as this one does and vertically as [vertical] does.
 */
fun Alignment.Horizontal.combineWith(vertical: Alignment.Vertical): Alignment {
    val horizontal = this
    return object : Alignment {
        /**
         * Only the horizontal part gets layoutDirection, so start and end mirror in right-to-left
         * layouts.
         */
        override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset =
            IntOffset(
                horizontal.align(size.width, space.width, layoutDirection),
                vertical.align(size.height, space.height),
            )
    }
}
