package li.yapp.sdk.features.atom.presentation.view.composable.extension

import androidx.compose.foundation.layout.Arrangement
import li.yapp.sdk.features.atom.domain.entity.appearance.Text

/**
 * The alignment as a Row's arrangement (start, centre, end of the layout direction).
 */
val Text.Align.composeArrangementHorizontal: Arrangement.Horizontal
    get() = when (this) {
        Text.Align.START -> Arrangement.Start
        Text.Align.CENTER -> Arrangement.Center
        Text.Align.END -> Arrangement.End
    }

/**
 * Start and end swapped, for a row laid out right to left.
 */
fun Text.Align.reverse(): Text.Align = when (this) {
    Text.Align.START -> Text.Align.END
    Text.Align.CENTER -> Text.Align.CENTER
    Text.Align.END -> Text.Align.START
}
