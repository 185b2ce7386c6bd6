/*
 * Back-key handling for the photo-frame screen: both press and release are consumed, and the
 * screen finishes only on release; other keys pass on.
 */
package photoframeactions

import android.view.KeyEvent
import android.view.View
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment

/**
 * The back key on the photo-frame screen closes it.
 */
class OnCloseClickHandler(private val fragment: YLPhotoFrameFragment) : View.OnKeyListener {
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        if (event?.action == KeyEvent.ACTION_UP) fragment.finishActivity()
        return true
    }
}
