package li.yapp.sdk.features.atom.presentation.view.composable.extension

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import li.yapp.sdk.features.atom.domain.entity.appearance.Font

/**
 * The font's typeface style (Typeface.BOLD, ITALIC, BOLD_ITALIC) as Compose style and weight.
 */
val Font.fontStyle: FontStyle
    get() = if (typeface and Typeface.ITALIC != 0) FontStyle.Italic else FontStyle.Normal

val Font.fontWeight: FontWeight
    get() = if (typeface and Typeface.BOLD != 0) FontWeight.Bold else FontWeight.Normal
