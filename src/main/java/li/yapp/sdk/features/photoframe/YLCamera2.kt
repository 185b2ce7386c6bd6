package li.yapp.sdk.features.photoframe

import android.annotation.SuppressLint
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.MediaActionSound
import android.os.Handler
import android.util.Size
import android.view.Surface
import java.util.Collections

/**
 * The photo-frame screen's Camera2 camera: a preview on the screen's texture and still pictures
 * into its JPEG reader ([CallBack.getSurface]), focus locked first when the camera can focus.
 */
class YLCamera2(private val callBack: CallBack) {

    interface CallBack {
        fun catchExceptionInitCamera(exception: Exception)
        fun catchExceptionTakePicture(exception: Exception)
        fun createdCameraPreviewSession()
        fun getBackgroundHandler(): Handler?
        fun getSurface(): Surface?
        fun getTexture(): SurfaceTexture?
        fun getPreviewSize(): Size
    }

    /** Orders sizes by their area. */
    class CompareSizesByArea : Comparator<Size> {
        override fun compare(lhs: Size, rhs: Size): Int =
            java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
    }

    companion object {
        private const val STATE_PREVIEW = 0
        private const val STATE_WAITING_LOCK = 1
        private const val STATE_PICTURE_TAKEN = 2

        /**
         * The smallest of [choices] with the aspect ratio of [aspectRatio] that is at least the
         * view's size and at most the maximum; else the largest smaller one; else the first.
         */
        @JvmStatic
        fun chooseOptimalSize(choices: Array<Size>, textureViewWidth: Int, textureViewHeight: Int, maxWidth: Int, maxHeight: Int, aspectRatio: Size): Size {
            val bigEnough = ArrayList<Size>()
            val notBigEnough = ArrayList<Size>()
            val w = aspectRatio.width
            val h = aspectRatio.height
            for (option in choices) {
                if (option.width <= maxWidth && option.height <= maxHeight && option.height == option.width * h / w) {
                    if (option.width >= textureViewWidth && option.height >= textureViewHeight) {
                        bigEnough.add(option)
                    } else {
                        notBigEnough.add(option)
                    }
                }
            }
            return when {
                bigEnough.isNotEmpty() -> Collections.min(bigEnough, CompareSizesByArea())
                notBigEnough.isNotEmpty() -> Collections.max(notBigEnough, CompareSizesByArea())
                else -> choices[0]
            }
        }
    }

    private var cameraDevice: CameraDevice? = null
    private var captureSession: CameraCaptureSession? = null
    private var previewRequestBuilder: CaptureRequest.Builder? = null
    private var state = STATE_PREVIEW
    private var flashSupported = false
    private var jpegOrientation = 0
    private var shutterSound: MediaActionSound? = null
    private lateinit var stateCallback: CameraDevice.StateCallback
    private lateinit var captureCallback: CameraCaptureSession.CaptureCallback

    fun createCallBack() {
        stateCallback = object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                createCameraPreviewSession()
            }

            override fun onDisconnected(camera: CameraDevice) {
                camera.close()
                cameraDevice = null
            }

            override fun onError(camera: CameraDevice, error: Int) {
                camera.close()
                cameraDevice = null
                callBack.catchExceptionInitCamera(IllegalStateException("camera error $error"))
            }
        }
        captureCallback = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) {
                process(partialResult)
            }

            override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                process(result)
            }
        }
    }

    /** Once the focus is locked (or the camera reports no focus state), the picture is taken. */
    private fun process(result: CaptureResult) {
        if (state != STATE_WAITING_LOCK) return
        val afState = result.get(CaptureResult.CONTROL_AF_STATE)
        if (afState == null || afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED || afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
            state = STATE_PICTURE_TAKEN
            captureStillPicture()
        }
    }

    fun loadShutterSound() {
        shutterSound = MediaActionSound().apply { load(MediaActionSound.SHUTTER_CLICK) }
    }

    fun releaseShutterSound() {
        shutterSound?.release()
        shutterSound = null
    }

    fun setFlashSupport(flashSupported: Boolean) {
        this.flashSupported = flashSupported
    }

    /** Opens [cameraId]; its pictures are turned by [jpegOrientation]. */
    @SuppressLint("MissingPermission")
    fun openCamera(manager: CameraManager, cameraId: String, jpegOrientation: Int) {
        this.jpegOrientation = jpegOrientation
        try {
            manager.openCamera(cameraId, stateCallback, callBack.getBackgroundHandler())
        } catch (e: CameraAccessException) {
            callBack.catchExceptionInitCamera(e)
        } catch (e: SecurityException) {
            callBack.catchExceptionInitCamera(e)
        }
    }

    fun closeCamera() {
        captureSession?.close()
        captureSession = null
        cameraDevice?.close()
        cameraDevice = null
    }

    @Suppress("DEPRECATION")
    private fun createCameraPreviewSession() {
        val device = cameraDevice ?: return
        val texture = callBack.getTexture() ?: return
        val readerSurface = callBack.getSurface() ?: return
        try {
            val previewSize = callBack.getPreviewSize()
            texture.setDefaultBufferSize(previewSize.width, previewSize.height)
            val surface = Surface(texture)
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(surface)
            previewRequestBuilder = builder
            device.createCaptureSession(listOf(surface, readerSurface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    if (cameraDevice == null) return
                    captureSession = session
                    try {
                        builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
                        setAutoFlash(builder)
                        state = STATE_PREVIEW
                        session.setRepeatingRequest(builder.build(), captureCallback, callBack.getBackgroundHandler())
                        callBack.createdCameraPreviewSession()
                    } catch (e: CameraAccessException) {
                        callBack.catchExceptionInitCamera(e)
                    }
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    callBack.catchExceptionInitCamera(IllegalStateException("the preview session could not be configured"))
                }
            }, callBack.getBackgroundHandler())
        } catch (e: CameraAccessException) {
            callBack.catchExceptionInitCamera(e)
        }
    }

    private fun setAutoFlash(builder: CaptureRequest.Builder) {
        if (flashSupported) {
            builder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH)
        }
    }

    /** Starts the picture by locking the focus; [process] takes it once locked. */
    fun lockFocus() {
        val builder = previewRequestBuilder ?: return
        val session = captureSession ?: return
        try {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_START)
            state = STATE_WAITING_LOCK
            session.capture(builder.build(), captureCallback, callBack.getBackgroundHandler())
        } catch (e: CameraAccessException) {
            callBack.catchExceptionTakePicture(e)
        }
    }

    /** Takes the still picture into the JPEG reader, with the shutter sound; the preview goes on after. */
    fun captureStillPicture() {
        val device = cameraDevice ?: return
        val session = captureSession ?: return
        val surface = callBack.getSurface() ?: return
        try {
            shutterSound?.play(MediaActionSound.SHUTTER_CLICK)
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
            builder.addTarget(surface)
            builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE)
            setAutoFlash(builder)
            builder.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation)
            session.stopRepeating()
            session.capture(builder.build(), object : CameraCaptureSession.CaptureCallback() {
                override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) {
                    unlockFocus()
                }
            }, callBack.getBackgroundHandler())
        } catch (e: CameraAccessException) {
            callBack.catchExceptionTakePicture(e)
        }
    }

    /** Releases the focus lock and goes back to the preview. */
    private fun unlockFocus() {
        val builder = previewRequestBuilder ?: return
        val session = captureSession ?: return
        try {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_CANCEL)
            session.capture(builder.build(), captureCallback, callBack.getBackgroundHandler())
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CaptureRequest.CONTROL_AF_TRIGGER_IDLE)
            state = STATE_PREVIEW
            session.setRepeatingRequest(builder.build(), captureCallback, callBack.getBackgroundHandler())
        } catch (e: CameraAccessException) {
            callBack.catchExceptionTakePicture(e)
        }
    }
}
