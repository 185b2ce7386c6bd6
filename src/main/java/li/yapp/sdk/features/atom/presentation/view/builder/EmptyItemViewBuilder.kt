/*
 * Renders the EmptyItem composable with an EmptyItemViewBlueprint's message. It reuses
 * ComposableViewBuilder's host view and STARTED-gated content setting, and is driven by the
 * lifecycle of the owner tagged with FragmentViewLifecycleOwner.
 */
package li.yapp.sdk.features.atom.presentation.view.builder

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import java.security.InvalidParameterException
import li.yapp.sdk.core.presentation.di.FragmentViewLifecycleOwner
import li.yapp.sdk.features.atom.presentation.entity.EmptyItemViewBlueprint
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.view.composable.EmptyItem
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

internal class EmptyItemViewBuilder(
    context: Context,
    @FragmentViewLifecycleOwner viewLifeCycleOwner: LifecycleOwner,
) : ComposableViewBuilder(context, viewLifeCycleOwner.lifecycle) {

    private val lifecycleOwner = viewLifeCycleOwner

    @Composable
    override fun Content(blueprint: ViewBlueprint, modifier: Modifier, atomInterface: AtomInterface) {
        // Any other blueprint type throws InvalidParameterException during composition, not when
        // build is called.
        EmptyItem(
            modifier = modifier,
            message = (blueprint as? EmptyItemViewBlueprint ?: throw InvalidParameterException("EmptyItemViewBuilder only supports EmptyItemViewBlueprint.")).message,
        )
    }
}
