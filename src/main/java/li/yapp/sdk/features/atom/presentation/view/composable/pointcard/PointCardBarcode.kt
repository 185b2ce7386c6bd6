/*
 * Draws the logged-in point card: a framed column with the member's code on top and the point
 * balance under it. PointCardBarcode builds the frame, BarcodeArea picks the QR or the linear
 * renderer, and TextArea sets points and unit on a shared baseline under a right-to-left
 * direction. The blueprint's padding surrounds only the code, so the points row is spaced by its
 * own margin.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.pointcard

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.LayoutDirection
import li.yapp.sdk.core.domain.util.RectDp
import li.yapp.sdk.core.domain.util.dp
import li.yapp.sdk.core.domain.util.sp
import li.yapp.sdk.features.atom.domain.entity.appearance.Background
import li.yapp.sdk.features.atom.domain.entity.appearance.Border
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.PointCardItemAppearance
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.domain.entity.appearance.VerticalAlignment
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.AtomContainer
import li.yapp.sdk.features.atom.presentation.view.composable.extension.composeArrangementHorizontal
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontStyle
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontWeight
import li.yapp.sdk.features.atom.presentation.view.composable.extension.padding
import li.yapp.sdk.features.atom.presentation.view.composable.extension.reverse
import li.yapp.sdk.features.point2.domain.value.CodeType

/**
 * The member's card in the block's frame: the code (a QR code, or a barcode with its number
 * below), then the points.
 */
@Composable
fun PointCardBarcode(barcode: PointCardViewBlueprint.Item.Barcode) {
    // The container gets no padding of its own. barcode.padding goes to BarcodeArea instead, so it
    // surrounds the code alone and the point text keeps its own margin.
    AtomContainer(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = VerticalAlignment.Top,
        background = barcode.background,
        margin = barcode.margin,
        padding = RectDp.EMPTY,
        border = barcode.border,
        elevation = barcode.elevation,
        cornerRadius = barcode.cornerRadius,
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            BarcodeArea(barcode.padding, barcode.barcode)
            // TextArea draws nothing when there is no point text, leaving the code alone in the
            // frame.
            TextArea(barcode)
        }
    }
}

/**
 * Centres the code in a full-width box inset by the given rect. The QR renderer receives the code
 * and size, and the linear renderer also receives the CodeType.
 */
@Composable
private fun BarcodeArea(
    rect: RectDp,
    barcode: PointCardViewBlueprint.Item.Barcode.Barcode,
) {
    Box(
        modifier = Modifier.fillMaxWidth().padding(rect),
        contentAlignment = Alignment.Center,
    ) {
        // Any code type other than QR goes to the linear renderer, for example EAN13 in the
        // preview.
        if (barcode.codeType == CodeType.QR) {
            QRCode(barcode.code, barcode.size)
        } else {
            Barcode(Modifier, barcode.code, barcode.codeType, barcode.size, false)
        }
    }
}

/**
 * The points and their unit on one baseline. The row runs right to left so the unit, drawn first,
 * stands right of the points; margin and alignment are mirrored to match.
 */
@Composable
private fun TextArea(barcode: PointCardViewBlueprint.Item.Barcode) {
    // Without point text the function returns before the Rtl provider, so no empty row or spacer
    // is drawn.
    val text = barcode.pointText ?: return
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
        // IntrinsicSize.Min gives the outer row the height of its tallest content, so
        // fillMaxHeight on the inner row matches that height instead of the full available height.
        Row(modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min)) {
            // weight(1f, true) makes this row span the whole width, which leaves the arrangement
            // room to push the texts to either side.
            Row(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f, true)
                    .padding(text.appearance.margin.reverseHorizontal()),
                horizontalArrangement = text.appearance.alignment.reverse().composeArrangementHorizontal,
                verticalAlignment = Alignment.Top,
            ) {
                // Colour, style and weight come from the points text for both labels. Only the
                // unit's size is read from unitText.
                val font = text.appearance.text.font
                // alignByBaseline lines the unit up with the number's baseline; in the preview, a
                // 14 sp unit sits on the baseline of 24 sp points. ContentOrLtr makes text with no
                // strong direction, such as 1,250, lay out left to right instead of inheriting
                // Rtl.
                Text(
                    text = text.pointUnitText,
                    modifier = Modifier.wrapContentSize().alignByBaseline(),
                    color = Color(font.color),
                    fontSize = text.appearance.unitText.font.size.composeSp,
                    fontStyle = font.fontStyle,
                    fontWeight = font.fontWeight,
                    style = LocalTextStyle.current.copy(textDirection = TextDirection.ContentOrLtr),
                )
                // This 8 dp gap sits, in the Rtl row, between the unit on the right and the points
                // on its left.
                Spacer(modifier = Modifier.width(8.dp.composeDp))
                Text(
                    text = text.pointText,
                    modifier = Modifier.wrapContentSize().alignByBaseline(),
                    color = Color(font.color),
                    fontSize = font.size.composeSp,
                    fontStyle = font.fontStyle,
                    fontWeight = font.fontWeight,
                    textAlign = TextAlign.End,
                    style = LocalTextStyle.current.copy(textDirection = TextDirection.ContentOrLtr),
                )
            }
        }
    }
}

/**
 * Sample rendering: a 13-digit EAN13 code at medium size, two spacing rects of 16 dp on every
 * side, and 1,250 points with the unit pt. The unit uses the points appearance shrunk to 14 sp.
 */
@Composable
private fun Preview() {
    val text = Text(Font(-16777216, 24.sp, 1), 1, Text.Align.END)
    PointCardBarcode(
        PointCardViewBlueprint.Item.Barcode(
            Background(-1, Uri.EMPTY),
            Border(0, RectDp.EMPTY),
            RectDp(16.dp, 16.dp, 16.dp, 16.dp),
            RectDp(16.dp, 16.dp, 16.dp, 16.dp),
            4.dp,
            8.dp,
            PointCardViewBlueprint.Item.Barcode.Barcode("0123456789012", CodeType.EAN13, PointCardItemAppearance.Size.Medium),
            PointCardViewBlueprint.PointText(
                "1,250",
                "pt",
                PointCardViewBlueprint.PointText.Appearance(RectDp(16.dp, 0.dp, 16.dp, 16.dp), Text.Align.END, text, text.copy(font = text.font.copy(size = 14.sp))),
            ),
        )
    )
}
