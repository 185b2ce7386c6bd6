package overlay

import android.view.View
import li.yapp.sdk.features.photo.presentation.view.YLPhotoAssetFragment

/**
 * The photo viewer's backdrop behind the info panel: a tap slides the panel back down.
 */
class OnCloseClickHandler(
    private val kind: Int,
    private val fragment: YLPhotoAssetFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.moveItemInfo(false)
    }
}
