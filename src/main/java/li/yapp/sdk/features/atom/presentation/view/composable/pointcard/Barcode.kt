/*
 * Draws a barcode image for a code string on a white column with vertical padding, and can follow
 * it with the code as centered black text. The chosen size picks a fixed dp box, which is
 * converted to pixels for the current density. That pixel size and the format supplied by the code
 * type go to BarcodeEncoder. If encoding throws a WriterException, a blank bitmap of the same size
 * takes its place, so the layout keeps its height.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.zxing.WriterException
import com.journeyapps.barcodescanner.BarcodeEncoder
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.point2.domain.value.CodeType

@Composable
fun Barcode(
    modifier: Modifier,
    code: String,
    codeType: CodeType,
    size: PointCardItemAppearance.Size,
    hideText: Boolean,
) {
    Column(
        modifier = modifier
            .background(color = Color.White, shape = RectangleShape)
            .padding(top = 12.dp, bottom = 12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val density = LocalDensity.current
        // Barcode size in dp, converted to pixels
        val (width, height) = when (size) {
            PointCardItemAppearance.Size.Small -> listOf(224.dp, 40.dp)
            PointCardItemAppearance.Size.Medium -> listOf(244.dp, 72.dp)
            PointCardItemAppearance.Size.Large -> listOf(304.dp, 92.dp)
        }.let { list ->
            list.map { with(density) { it.toPx().toInt() } }
        }
        // A freshly created ARGB_8888 bitmap is fully transparent, so on failure the white column
        // background shows through where the bars would be.
        val bitmap = try {
            //生成したバーコードからBitmapを取得
            BarcodeEncoder().encodeBitmap(
                code, // バーコードに埋め込む文字列（データ）
                codeType.format, // バーコードのフォーマット（種類）
                width, // 生成するBitmapの幅 (px)
                height, // 生成するBitmapの高さ (px)
            )
        } catch (e: WriterException) {
            // エラーの時はからのBitmapを返す
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        }
        Image(
            bitmap = bitmap.asImageBitmap(),
            contentDescription = null,
        )
        // When hideText is false, an 8 dp gap separates the image from the printed code.
        if (!hideText) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = code,
                color = Color.Black,
                fontSize = 13.sp,
                letterSpacing = 0.2.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Composable
private fun Preview() {
    Barcode(
        Modifier,
        "0123456789012",
        CodeType.EAN13,
        PointCardItemAppearance.Size.Medium,
        false,
    )
}
