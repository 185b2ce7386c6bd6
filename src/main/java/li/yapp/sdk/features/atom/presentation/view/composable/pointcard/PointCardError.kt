/*
 * Shows a point card's error message centered inside a container. The container reuses the error
 * blueprint's background color, margin, border, elevation and corner radius. The background image
 * is dropped by replacing its URI with Uri.EMPTY. The padding is fixed in code instead of coming
 * from the blueprint.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import android.net.Uri
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer

@Composable
fun PointCardError(blueprint: PointCardViewBlueprint.Item.Error) {
    AtomContainer(
        verticalAlignment = VerticalAlignment.Top,
        background = blueprint.background.copy(imageUri = Uri.EMPTY),
        margin = blueprint.margin,
        padding = RectDp(
            left = 12.dp,
            top = 60.dp,
            right = 12.dp,
            bottom = 60.dp,
        ),
        border = blueprint.border,
        elevation = blueprint.elevation,
        cornerRadius = blueprint.cornerRadius,
    ) {
        Text(
            text = blueprint.message,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            color = Color(blueprint.textColor),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Builds a sample error blueprint from constant colors and sizes for a design-time preview.
 */
@Composable
private fun Preview() {
    PointCardError(
        PointCardViewBlueprint.Item.Error(
            Background(-16776961, Uri.EMPTY),
            Border(-65536, RectDp(10.dp, 10.dp, 10.dp, 10.dp)),
            RectDp(10.dp, 10.dp, 10.dp, 10.dp),
            20.dp,
            10.dp,
            -1,
            "\u30a8\u30e9\u30fc\u30e1\u30c3\u30bb\u30fc\u30b8\u3092\u3053\u3053\u306b\u8868\u793a\u3057\u307e\u3059\u3002",
        )
    )
}
