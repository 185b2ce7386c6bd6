package photoframeactions

import android.content.Context
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import li.yapp.sdk.features.photoframe.presentation.view.YLPhotoFrameFragment

/**
 * Opens the fragment's current camera for a preview of [width] x [height]. When no camera is
 * chosen yet, every camera is set up once so that the front and back ones are known, the first
 * listed last, so that it is the one opened.
 */
class OnReloadClickHandler(
    private val fragment: YLPhotoFrameFragment,
    private val width: Int,
    private val height: Int,
) : Runnable {
    override fun run() {
        val activity = fragment.activity ?: return
        val manager = activity.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        fragment.camera.closeCamera()
        try {
            if (fragment.currentCameraId.isEmpty()) {
                manager.cameraIdList.reversed().forEach { fragment.setUpCameraOutputs(width, height, it) }
            } else {
                fragment.setUpCameraOutputs(width, height, fragment.currentCameraId)
            }
            if (fragment.currentCameraId.isEmpty()) return
            fragment.configureTransform(width, height)
            fragment.camera.openCamera(manager, fragment.currentCameraId, fragment.jpegOrientation)
        } catch (e: CameraAccessException) {
            fragment.catchExceptionInitCamera(e)
        }
    }
}
