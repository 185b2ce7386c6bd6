package li.yapp.sdk.features.ar.presentation.view

import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel

/**
 * Loads the AR markers once the screen's view exists.
 */
class OnReloadClickHandler(
    private val viewModel: YLARCoreAugmentedImageViewModel,
    private val scope: CoroutineScope,
) {
    fun invoke() {
        viewModel.reloadData()
    }
}
