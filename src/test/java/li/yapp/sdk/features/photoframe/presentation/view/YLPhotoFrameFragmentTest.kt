/*
 * Tests the photo frame screen on Robolectric with shadowed cameras, a hand-fed preview texture, a
 * faked picture picker result and a recording content resolver. With the camera permission
 * granted, the back camera opens, the preview takes a 4:3 shape, and the second frame can be
 * chosen. A library picture is placed under that frame and saved to the media store as a JPEG. The
 * save also writes a cache copy and starts a share. Without the permission, the screen shows a
 * message and closes its own activity, leaving the main activity open.
 */
package li.yapp.sdk.features.photoframe.presentation.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfiguration
import android.hardware.camera2.params.StreamConfigurationDuration
import android.hardware.camera2.params.StreamConfigurationMap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.features.photoframe.presentation.view.customview.AutoFitTextureView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.ByteArrayOutputStream
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLPhotoFrameFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** The device's back and front cameras, each giving 4:3 JPEGs and previews. */
    private fun addCameras() {
        // The shadow camera manager starts with no cameras, so each one is added with its
        // characteristics.
        val manager = app.getSystemService(CameraManager::class.java)
        listOf("0" to CameraCharacteristics.LENS_FACING_BACK, "1" to CameraCharacteristics.LENS_FACING_FRONT).forEach { (id, facing) ->
            val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facing)
            shadowOf(characteristics).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
            // Every camera gets the same stream map from streams.
            shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, streams())
            shadowOf(manager).addCamera(id, characteristics)
        }
    }

    private fun streams(): StreamConfigurationMap {
        // 0x21: JPEG (BLOB), 0x22: preview (IMPLEMENTATION_DEFINED)
        val formats = listOf(0x21, 0x22)
        // Both sizes are 4:3: 1280/960 and 640/480 each reduce to 4/3.
        val sizes = listOf(1280 to 960, 640 to 480)
        // Each format is paired with each size, giving four output configurations; false marks
        // them as outputs rather than inputs.
        val configurations = formats.flatMap { f -> sizes.map { (w, h) -> StreamConfiguration(f, w, h, false) } }.toTypedArray()
        // A frame duration for each of the same four format and size pairs.
        val durations = formats.flatMap { f -> sizes.map { (w, h) -> StreamConfigurationDuration(f, w, h, 33_333_333L) } }.toTypedArray()
        return StreamConfigurationMap(configurations, durations, emptyArray(), null, null, null, null, null, null, null, null, null, null, null, null, emptyArray(), null, false)
    }

    /**
     * Kept so a test can check the main activity apart from the photo frame's own activity.
     */
    private var main: Activity? = null

    /** Opens the photo frame from More, in its own window. */
    private fun openPhotoFrame(): Activity {
        main = driver.launch()
        driver.tap("More")
        driver.tap("Photo frame")
        // The photo frame opens in its own activity, and driver.activity is now that one.
        return driver.activity!!
    }

    @Test
    fun aChosenFrameOverTheCameraIsSavedWithThePicture() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        addCameras()
        val activity = openPhotoFrame()
        // The preview's texture comes up, as on a device once it is drawn: the back camera opens
        // and the preview takes its 4:3 shape.
        val preview = activity.findViewById<AutoFitTextureView>(R.id.camera_preview)
        // A texture for the preview to hand to the camera; Robolectric never draws, so no texture
        // would come up by itself.
        val texture = SurfaceTexture(0)
        preview.setSurfaceTexture(texture)
        // The listener is called by hand, as the platform would once the view is drawn, which
        // starts the camera open.
        preview.surfaceTextureListener!!.onSurfaceTextureAvailable(texture, preview.width, preview.height)
        // A 4:3 preview in portrait is a third taller than it is wide: a width of 900 gives a
        // height of 1200.
        driver.settle { preview.measuredHeight == preview.measuredWidth * 4 / 3 }
        assertEquals(preview.measuredWidth * 4 / 3, preview.measuredHeight)

        // Both frames are listed, the first lies over the camera; the second is chosen.
        val list = activity.findViewById<RecyclerView>(R.id.frame_list)
        assertEquals(2, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Selection is applied after the click, so the test waits until the item shows it.
        driver.settle { list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected }
        assertTrue(list.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        assertNotNull(activity.findViewById<ImageView>(R.id.frame_image).drawable)

        // A picture from the library goes under the frame, and the framed picture is saved.
        activity.findViewById<View>(R.id.library_button).performClick()
        val picture = File(app.cacheDir, "picked.png")
        // A 400 by 300 blue PNG in the cache stands for the picked picture.
        picture.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val request = shadowOf(activity).nextStartedActivityForResult
        // The picker's answer is delivered to the activity as a successful result carrying the
        // file's URI.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        driver.settle { activity.findViewById<View>(R.id.save_button).isShown }
        // The media store keeps what is written to its new entry.
        val mediaEntry = ByteArrayOutputStream()
        shadowOf(app.contentResolver).registerOutputStream(Uri.parse("${MediaStore.Images.Media.EXTERNAL_CONTENT_URI}/1"), mediaEntry)
        activity.findViewById<View>(R.id.save_button).performClick()

        // The save makes exactly one insert into the images collection.
        val saved = shadowOf(app.contentResolver).insertStatements.single { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }
        assertEquals("image/jpeg", saved.contentValues.getAsString(MediaStore.Images.Media.MIME_TYPE))
        // JPEG data starts with the 0xFF byte of its start marker, so this checks JPEG bytes
        // reached the entry.
        assertEquals(0xFF.toByte(), mediaEntry.toByteArray().first())
        val name = saved.contentValues.getAsString(MediaStore.Images.Media.DISPLAY_NAME)
        // The save also writes a copy under the cache's images directory with the same display
        // name.
        assertTrue(File(app.cacheDir, "images/$name").length() > 0)
        // The started activity is a chooser whose EXTRA_INTENT carries the send intent.
        val share = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("Taken with a photo frame", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun withoutTheCameraPermissionTheScreenSaysSoAndCloses() {
        // No camera permission is granted in this test.
        val activity = openPhotoFrame()
        assertTrue(driver.texts().toString(), driver.texts().contains("Allow access to the camera to use photo frames."))
        driver.dialog()!!.dismiss()
        // Dismissing the message finishes the photo frame activity.
        driver.settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // Only the photo frame's activity closes, not the main one.
        assertFalse(main!!.isFinishing)
    }
}
