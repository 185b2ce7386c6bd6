/*
 * Renders text with the appearance's colour, size, style, weight, alignment and line limit,
 * cutting overflow with an ellipsis. When lineCount is positive, the text is padded after each
 * layout so it always occupies exactly lineCount lines. The padded copy lives in remembered state
 * keyed by the source text. The hosting view is asked to relayout when its height no longer
 * matches the text.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import li.yapp.sdk.core.domain.util.sp
import li.yapp.sdk.features.atom.domain.entity.appearance.Font
import li.yapp.sdk.features.atom.domain.entity.appearance.Text
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontStyle
import li.yapp.sdk.features.atom.presentation.view.composable.extension.fontWeight

@Composable
internal fun AtomText(
    modifier: Modifier = Modifier,
    appearance: Text,
    text: String
) {
    // Keying remember on text discards any earlier padding as soon as new text arrives.
    val txt = remember(text) {
        mutableStateOf(text)
    }
    // This is the Android view hosting the composition. It is compared against the measured text
    // height below.
    val view = LocalView.current
    androidx.compose.material.Text(
        modifier = modifier,
        text = txt.value,
        color = Color(appearance.font.color),
        fontSize = appearance.font.size.composeSp,
        fontStyle = appearance.font.fontStyle,
        fontWeight = appearance.font.fontWeight,
        textAlign = when (appearance.align) {
            // Any other alignment value falls through to Start.
            Text.Align.END -> TextAlign.End
            Text.Align.CENTER -> TextAlign.Center
            else -> TextAlign.Start
        },
        overflow = TextOverflow.Ellipsis,
        maxLines = appearance.lineCount.takeIf { it > 0 } ?: Int.MAX_VALUE,
        onTextLayout = { textLayoutResult ->
            if (appearance.lineCount > 0) {
                // Line counting uses the unpadded text, so the added filler never counts as a
                // rendered line. Writing the same padded string again therefore does not change
                // the state.
                val lastCharacterIndex = text.length - 1
                val renderedLineCount =
                    textLayoutResult.getLineForOffset(lastCharacterIndex) + 1

                // Pad with blank lines so the text always takes up lineCount lines
                txt.value = if (renderedLineCount < appearance.lineCount) {
                    val fillerText =
                        "\n　".repeat(appearance.lineCount - renderedLineCount)
                    text + fillerText
                } else {
                    text
                }

                // Padding changes the text height after the first layout, so the enclosing view is
                // asked to measure again to fit it.
                if (view.height != textLayoutResult.size.height) {
                    view.requestLayout()
                }
            }
        }
    )
}

@Preview
@Composable
private fun Preview() {
    // lineCount 0 here means no line limit and no padding.
    AtomText(
        modifier = Modifier.fillMaxWidth(),
        appearance = Text(Font(-16777216, 16.sp, 0, null), 0, Text.Align.CENTER),
        text = "ATOM"
    )
}
