package li.yapp.sdk.core.presentation.view.composable

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import li.yapp.sdk.core.presentation.view.composable.local.LocalApplicationDesignSettings

/**
 * Loading screen that centers a [LoadingIndicator] tinted with the list title color
 * of the application design settings. The indicator size is taken from [type].
 */
@Composable
fun LoadingScreen(
    type: LoadingScreenType
) {
    // Filling the parent makes the indicator centered within all available space rather than
    // wrapped at its own size.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // The tint is read from LocalApplicationDesignSettings, so a provider must exist above
        // this composable.
        LoadingIndicator(
            color = Color(LocalApplicationDesignSettings.current.list.titleColor),
            size = type.indicatorSize
        )
    }
}

@Composable
private fun Preview() {
    LoadingScreen(LoadingScreenType.FullScreen)
}
