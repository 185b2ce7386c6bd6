package dialogactions

import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment

/**
 * OK on the photo-frame screen's camera error: the screen closes.
 */
class CloseScreenAction(private val kind: Int, private val fragment: YLPhotoFrameFragment) : () -> Unit {
    override fun invoke() {
        fragment.finishActivity()
    }
}
