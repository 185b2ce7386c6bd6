/*
 * Shows a message centred in a padded box, as dark gray 14 sp text on a white pill-shaped
 * background; the preview renders it with sample text.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun EmptyItem(
    modifier: Modifier,
    message: String
) {
    // The caller's modifier comes first, so the 20 dp by 40 dp padding is applied inside whatever
    // size it sets.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp, vertical = 40.dp),
        contentAlignment = Alignment.Center
    ) {
        // The background comes before the padding, so the white shape covers the 32 by 8 dp inset.
        // The 40 dp radius fully rounds single-line text.
        Text(
            text = message,
            color = Color.DarkGray,
            fontSize = 14.sp,
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(40.dp))
                .padding(horizontal = 32.dp, vertical = 8.dp)
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // A bare Modifier makes the box wrap only its content and padding.
    EmptyItem(
        modifier = Modifier,
        message = "Preview"
    )
}
