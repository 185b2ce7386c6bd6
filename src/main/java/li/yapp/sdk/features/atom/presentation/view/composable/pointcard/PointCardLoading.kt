/*
 * Draws a placeholder while a point card loads: a full-width box with 8 dp rounded corners, filled
 * with the placeholder color resource.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import li.yapp.sdk.R

@Composable
fun PointCardLoading() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(1.6f)
            .background(
                color = colorResource(R.color.atom_point_card_placeholder_color),
                shape = RoundedCornerShape(8.dp)
            )
    )
}
