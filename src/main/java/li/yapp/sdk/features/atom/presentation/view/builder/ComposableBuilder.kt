/*
 * Declares the Compose counterpart of a view builder: an implementation draws its blueprint inside
 * the given modifier and receives the atom interface for its content.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * Draws one kind of blueprint in Compose.
 */
interface ComposableBuilder {
    @Composable
    fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface)
}
