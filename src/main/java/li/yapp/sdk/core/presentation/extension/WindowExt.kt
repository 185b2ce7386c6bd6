package li.yapp.sdk.core.presentation.extension

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import li.yapp.sdk.core.domain.entity.StatusBarStyleType

/**
 * Hides the status bar; a swipe from the edge shows it for a while.
 */
fun Window.hideStatusBar() {
    WindowCompat.getInsetsController(this, decorView).apply {
        hide(WindowInsetsCompat.Type.statusBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}

/**
 * Lets the screen reach under a transparent status bar, whose icons are dark for [statusBarStyleType] DARK.
 */
fun Window.setUpEdgeToEdge(statusBarStyleType: StatusBarStyleType) {
    WindowCompat.setDecorFitsSystemWindows(this, false)
    statusBarColor = Color.TRANSPARENT
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars =
        statusBarStyleType == StatusBarStyleType.DARK
}

/**
 * Undoes [setUpEdgeToEdge]: the status bar takes the app's colour and style again.
 */
fun Window.removeEdgeToEdge(designSettings: ApplicationDesignSettings) {
    WindowCompat.setDecorFitsSystemWindows(this, true)
    statusBarColor = designSettings.statusBar.backgroundColor
    WindowCompat.getInsetsController(this, decorView).isAppearanceLightStatusBars =
        designSettings.statusBar.style == StatusBarStyleType.DARK
}
