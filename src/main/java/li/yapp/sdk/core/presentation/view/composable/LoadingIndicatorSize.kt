package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * The size of a [LoadingIndicator].
 */
sealed class LoadingIndicatorSize(val size: Dp) {
    /** The indicator of a loading screen. */
    object FullScreen : LoadingIndicatorSize(60.dp)

    class Custom(size: Dp) : LoadingIndicatorSize(size)
}
