package li.yapp.sdk.core.presentation.view.composable.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

/**
 * The app's Compose theme around composable screens and blocks.
 */
@Composable
fun YappliTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
