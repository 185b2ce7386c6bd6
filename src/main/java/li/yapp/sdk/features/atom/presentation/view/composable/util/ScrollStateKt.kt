/*
 * Supplies LocalScrollState as a static composition local. When no provider is present, its
 * default reports Rect.Zero container bounds and never reports a scroll in progress.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.util

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Rect

private val localScrollStateProvider = staticCompositionLocalOf<ScrollState> { object : ScrollState {
    private val containerBounds = Rect.Zero
    override val containerBoundsInWindow = containerBounds
    override val isScrollInProgress: Boolean get() = false
} }

internal val LocalScrollState: ProvidableCompositionLocal<ScrollState> get() = localScrollStateProvider
