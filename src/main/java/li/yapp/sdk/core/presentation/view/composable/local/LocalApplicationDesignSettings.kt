package li.yapp.sdk.core.presentation.view.composable.local

import androidx.compose.runtime.staticCompositionLocalOf
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings

/**
 * The app's design settings for composables; a screen provides them above its content.
 */
val LocalApplicationDesignSettings = staticCompositionLocalOf<ApplicationDesignSettings> {
    error("No ApplicationDesignSettings provided")
}
