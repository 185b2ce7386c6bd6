package li.yapp.sdk.features.ar.presentation.view

import android.util.Log
import androidx.annotation.StringRes
import com.google.ar.core.Config
import com.google.ar.core.Session
import com.google.ar.core.exceptions.CameraNotAvailableException
import li.yapp.sdk.core.presentation.view.YLBaseFragment
import li.yapp.sdk.core.presentation.view.dialog.YLMessageDialog

/**
 * The ARCore session of an AR screen: made when the screen resumes, configured by the subclass,
 * paused by the subclass. Where no session can be made (ARCore missing, device not supported,
 * camera unavailable) the screen shows its message instead.
 */
abstract class YLARCoreBaseFragment : YLBaseFragment() {

    protected var arSession: Session? = null

    /** Set when a new session needs the subclass's image markers. */
    protected var shouldConfigureSession = false

    abstract fun configureSession()

    abstract fun getSessionConfiguration(session: Session): Config

    @Throws(CameraNotAvailableException::class)
    abstract fun resumeSession()

    override fun onResume() {
        super.onResume()
        if (arSession == null) {
            try {
                val session = Session(requireContext())
                session.configure(getSessionConfiguration(session))
                arSession = session
                shouldConfigureSession = true
            } catch (e: Exception) {
                showError(e, li.yapp.sdk.R.string.arcore_message_can_not_use_camera)
                return
            }
        }
        configureSession()
        try {
            resumeSession()
        } catch (e: CameraNotAvailableException) {
            arSession?.close()
            arSession = null
            showError(e, li.yapp.sdk.R.string.arcore_message_can_not_use_camera)
        }
    }

    override fun onDestroy() {
        arSession?.close()
        arSession = null
        super.onDestroy()
    }

    protected fun showError(e: Exception, @StringRes messageId: Int) {
        Log.w(TAG, e)
        if (!isAdded || childFragmentManager.findFragmentByTag(ERROR_DIALOG_TAG) != null) return
        YLMessageDialog.newInstance(null, getString(messageId), getString(android.R.string.ok))
            .show(childFragmentManager, ERROR_DIALOG_TAG)
    }

    companion object {
        private const val TAG = "YLARCoreBaseFragment"
        private const val ERROR_DIALOG_TAG = "ARCoreErrorDialog"
    }
}
