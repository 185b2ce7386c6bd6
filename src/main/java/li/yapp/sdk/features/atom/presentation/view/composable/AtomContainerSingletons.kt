/*
 * Holds one shared composable lambda that draws a full-width "Preview" text label inside a box
 * scope.
 */
package li.yapp.sdk.features.atom.presentation.view.composable

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object AtomContainerSingletons {
    @JvmField
    val lambda_1: @Composable BoxScope.() -> Unit = {
        Text(text = "Preview", modifier = Modifier.fillMaxWidth())
    }
}
