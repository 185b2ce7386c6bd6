package reload

import android.view.View
import li.yapp.sdk.features.photo.presentation.view.YLPhotoAssetFragment

/**
 * The photo viewer's info button: a tap slides the info panel up.
 */
class OnInfoButtonClickHandler(
    private val kind: Int,
    private val fragment: YLPhotoAssetFragment,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.moveItemInfo(true)
    }
}
