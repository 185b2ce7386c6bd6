/*
 * Draws the text as a square QR code bitmap inside a white box. Small, Medium and Large give edges
 * of 84, 104 and 124 dp, converted to pixels with the current screen density. If encoding fails,
 * an empty bitmap of the same pixel size is shown instead.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.point2.domain.value.CodeType

@Composable
internal fun QRCode(
    text: String,
    size: PointCardItemAppearance.Size,
) {
    Box(modifier = Modifier.background(Color.White)) {
        val density = LocalDensity.current
        // Both edges are converted separately and truncated by toInt. For example, Medium at
        // density 2.75 gives 104 dp times 2.75, which is 286 px for both width and height.
        val sizes = when(size) {
            PointCardItemAppearance.Size.Small -> listOf(84.dp, 84.dp)
            PointCardItemAppearance.Size.Medium -> listOf(104.dp, 104.dp)
            PointCardItemAppearance.Size.Large -> listOf(124.dp, 124.dp)
        }.map { size ->
            with (density) { size.toPx().toInt() }
        }
        val (width, height) = sizes
        // Nothing here is remembered, so the QR bitmap is encoded again each time this content
        // recomposes.
        val bitmap = try {
             BarcodeEncoder().encodeBitmap(
                 text,
                 CodeType.QR.format,
                 width,
                 height,
             )
        } catch (e: WriterException) {
             // When encodeBitmap throws WriterException, a blank bitmap of the same pixel size keeps the layout
             // stable. A new ARGB_8888 bitmap starts fully transparent, so the white background
             // shows through.
             Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = ""
        )
    }
}

@Composable
private fun Preview() {
    // Sample call that renders the Medium size with a fixed text.
    QRCode("https://qr.example", PointCardItemAppearance.Size.Medium)
}
