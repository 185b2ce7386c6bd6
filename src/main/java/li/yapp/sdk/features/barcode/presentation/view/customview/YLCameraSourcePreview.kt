/*
 * Shows a CameraSource's preview on one SurfaceView and starts the camera only when a caller has
 * asked through start and the surface exists. Either can happen first, because surfaceCreated,
 * start and every layout pass each retry through startIfReady. startIfReady clears the request
 * before starting, so each start call starts the camera once. release drops the source, so the
 * next start must pass one in again.
 */
package li.yapp.sdk.features.barcode.presentation.view.customview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.ViewGroup
import com.google.android.gms.vision.CameraSource
import java.io.IOException

/**
 * Shows the camera preview of a [CameraSource] on a SurfaceView, filling this view.
 */
class YLCameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {
    private val surfaceView = SurfaceView(context)
    private var cameraSource: CameraSource? = null
    /**
     * Set by start and cleared by startIfReady just before starting; a start asked for while no
     * surface exists waits here.
     */
    private var startRequested = false
    /**
     * True between surfaceCreated and surfaceDestroyed.
     */
    private var surfaceAvailable = false

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                surfaceAvailable = true
                try {
                    startIfReady()
                } catch (e: IOException) {
                    Log.e("YLCameraSourcePreview", "Could not start camera source.", e)
                }
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                surfaceAvailable = false
            }
        })
        addView(surfaceView)
    }

    @Throws(IOException::class)
    fun start(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        startRequested = true
        startIfReady()
    }

    fun stop() {
        cameraSource?.stop()
    }

    fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    @Throws(IOException::class)
    private fun startIfReady() {
        if (startRequested && surfaceAvailable) {
            // Cleared first, so a start that throws is not retried on every layout.
            startRequested = false
            cameraSource?.start(surfaceView.holder)
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The surface always fills this view; a layout from 10,20 to 310,520 gives it bounds 0,0
        // to 300,500.
        surfaceView.layout(0, 0, right - left, bottom - top)
        startIfReady()
    }
}
