package li.yapp.sdk.features.atom.presentation.view.builder

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface

/**
 * Builds the view for one kind of blueprint. container is the list the view goes into (null for
 * the page itself) and index its position there.
 */
interface ViewBuilder {
    fun build(
        blueprint: ViewBlueprint,
        container: ViewGroup?,
        index: Int,
        layoutParamsHint: ViewGroup.LayoutParams,
        coroutineScope: CoroutineScope,
        atomInterface: AtomInterface,
    ): View?
}
