package snackbaractions

import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment

/**
 * The retry button of the photo-frame screen's load error: loads the frames again.
 */
class RetryClickHandler(private val kind: Int, private val fragment: YLPhotoFrameFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.reloadData()
    }
}
