/*
 * Drives the code reader under Robolectric, with a bitmap given to CameraSource as the camera's
 * scene. A QR code of an address makes the reader finish; later readers list that code once in
 * their history, and tapping the row opens the address. A blank white picture leaves the reader
 * open. surfaceReady fires the surface callbacks before scanning, and waitFor pumps the main
 * looper while work on other threads goes on.
 */
package li.yapp.sdk.features.barcode.presentation.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.view.SurfaceView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.CameraSource
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YLBarcodeReaderActivityTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        // Clears the scene so the next test starts without a picture.
        CameraSource.scene = null
        server.shutdown()
    }

    /** The camera's surface comes up, as on a device once the preview is shown. */
    private fun surfaceReady(activity: Activity) {
        val preview = activity.findViewById<ViewGroup>(R.id.preview)
        val holder = shadowOf(preview.getChildAt(0) as SurfaceView).fakeSurfaceHolder
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
    }

    /**
     * Polls done for up to 10 seconds. Each turn idles the main looper by 50ms and sleeps 20ms of
     * real time, so other threads can post back. On timeout it returns without failing and leaves
     * the caller's assertion to catch it.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * Renders text as a 300 by 300 QR code, setting set modules black and every other pixel white,
     * for the camera scene.
     */
    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    @Test
    fun theCodeReaderFromMoreReadsACodeAndItsHistoryListsIt() {
        // Grants the camera permission before the reader starts.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        CameraSource.scene = qr("https://example.com/shop/1")
        driver.launch()
        driver.tap("More")
        driver.tap("Code reader")
        val reader = driver.activity as YLBarcodeReaderActivity
        surfaceReady(reader)
        // The reader finishes once it has read the code.
        driver.settle { reader.isFinishing }
        assertTrue(reader.isFinishing)

        // Opened again, its history lists the code read, and the row opens its address.
        val again = Robolectric.buildActivity(YLBarcodeReaderActivity::class.java, reader.intent).setup().get()
        again.findViewById<View>(R.id.history_button).performClick()
        waitFor { (again.findViewById<RecyclerView>(R.id.history_list)?.childCount ?: 0) > 0 }
        val row = again.findViewById<RecyclerView>(R.id.history_list).getChildAt(0)
        assertEquals("https://example.com/shop/1", row.findViewById<TextView>(R.id.code_text).text)
        row.performClick()
        waitFor { again.isFinishing }
        // Tapping the row finishes the reader and starts an activity whose data is the code's
        // address.
        assertEquals(Uri.parse("https://example.com/shop/1"), shadowOf(again).nextStartedActivity.data)

        // The pick is not kept again: the history still lists the code once.
        val third = Robolectric.buildActivity(YLBarcodeReaderActivity::class.java, reader.intent).setup().get()
        third.findViewById<View>(R.id.history_button).performClick()
        waitFor { (third.findViewById<RecyclerView>(R.id.history_list)?.childCount ?: 0) > 0 }
        // Exactly one row: opening a code from the history did not add it again.
        assertEquals(1, third.findViewById<RecyclerView>(R.id.history_list).childCount)
    }

    @Test
    fun aPictureWithoutACodeLeavesTheReaderOpen() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        CameraSource.scene = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val reader = Robolectric.buildActivity(YLBarcodeReaderActivity::class.java).setup().get()
        surfaceReady(reader)
        // Gives the scanning thread time to look at the picture before the looper runs anything it
        // posted.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(reader.isFinishing)
    }
}
