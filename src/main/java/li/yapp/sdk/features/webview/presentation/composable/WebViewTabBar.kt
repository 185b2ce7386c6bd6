/*
 * Draws a 48dp bar of four evenly spaced text buttons for back, forward, reload and close. The bar
 * keeps no state of its own: the caller passes in each button's enabled flag and click handler and
 * recomposes it when they change.
 */
package li.yapp.sdk.features.webview.presentation.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import li.yapp.sdk.R

/**
 * The browser bar under a tab web view: back, forward, reload and close.
 */
@Composable
fun WebViewTabBar(
    onBackClickHandler: () -> Unit,
    canGoBack: Boolean,
    onForwardClickHandler: () -> Unit,
    canGoForward: Boolean,
    onReloadClickHandler: () -> Unit,
    canReload: Boolean,
    onCloseClickHandler: () -> Unit,
    canClose: Boolean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(Color(0xFFF7F7F7)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The buttons go left to right in this order, each paired with its own flag and handler.
        TabBarButton(stringResource(R.string.web_view_tab_bar_back), canGoBack, onBackClickHandler)
        TabBarButton(stringResource(R.string.web_view_tab_bar_forward), canGoForward, onForwardClickHandler)
        TabBarButton(stringResource(R.string.web_view_tab_bar_reload), canReload, onReloadClickHandler)
        TabBarButton(stringResource(R.string.web_view_tab_bar_close), canClose, onCloseClickHandler)
    }
}

/**
 * A disabled button gets grey text, and TextButton ignores its clicks; an enabled one gets blue
 * text.
 */
@Composable
private fun TabBarButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    TextButton(onClick = onClick, enabled = enabled) {
        Text(text = text, color = if (enabled) Color(0xFF007AFF) else Color(0xFFC0C0C0))
    }
}
