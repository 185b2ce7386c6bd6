/*
 * Tests the stamp card tab end to end. open copies stubs/content into a temporary folder and
 * replaces the tab bar with a single stamp card tab. tearDown deletes that folder and clears the
 * camera scene. The first test puts a generated QR code in front of CameraSource, lets the reader
 * scan it and confirms the stamp. It then feeds two more codes through scan until the last cell
 * gets a click handler that opens the prize page. The second test checks the server's notice for a
 * code used twice and the toast for a code from another host.
 */
package li.yapp.sdk.features.stampcard.presentation.view

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.CameraSource
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.features.barcode.presentation.view.YLBarcodeReaderActivity
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLStampcardFragmentTest {
    /**
     * Each test instance gets a fresh temporary folder, so rewriting tabbar.json never touches the
     * shared stub content.
     */
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        // Clears the shared camera scene so a QR image set by one test cannot reach the next.
        CameraSource.scene = null
        server.shutdown()
        content.deleteRecursively()
    }

    /** Launches the app with the stamp card as its tab. */
    private fun open(): YLStampcardFragment {
        File("stubs/content").copyRecursively(content)
        File(content, "api/content/tabbar.json").writeText(
            """{"feed": {"entry": [{"id": "stampcard", "title": "Stamp card", "category": [], "content": {"src": "home.png"},
               "link": [{"href": "{{base}}api/v1/stampcard/card", "type": "stampcard"}]}]}}"""
        )
        val activity = driver.launch() as FragmentActivity
        // single fails if the tab bar produced no stamp card fragment or more than one.
        return all(activity.supportFragmentManager.fragments).filterIsInstance<YLStampcardFragment>().single()
    }

    private fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }

    private fun qr(text: String): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)
        // matrix[x, y] is true for dark modules; every pixel is painted, so the 300 by 300 bitmap
        // has no transparent area.
        for (x in 0 until 300) for (y in 0 until 300) bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        return bitmap
    }

    /** The camera's answer (no scanner runs here): [code] was read. */
    private fun scan(card: YLStampcardFragment, code: String) {
        // Request code 2 and these two extras imitate the reader's result without the camera, and
        // the settle lets the stamp request finish.
        card.onActivityResult(2, Activity.RESULT_OK, Intent().putExtra("EX_IS_VALID_BARCODE", true).putExtra("INTENT_RESULT_BARCODE", code))
        driver.settle()
    }

    @Test
    fun theReaderReadsAStampCodeThatStampsTheCardAndTheFullCardOpensItsPrize() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        val card = open()
        val grid = card.requireView().findViewById<GridView>(R.id.gridView)
        fun stamp(i: Int) = grid.getChildAt(i).findViewById<ImageView>(R.id.stampImage)
        // Four cells, with only the first stamp shown at the start.
        assertEquals(4, grid.count)
        assertEquals(View.VISIBLE, stamp(0).visibility)
        assertEquals(View.GONE, stamp(1).visibility)

        // The card's button opens the reader; the camera sees the shop's stamp code.
        CameraSource.scene = qr(server.url + "api/v1/stampcard/qr/A1")
        driver.tap("Read a stamp code")
        val reader = driver.activity as YLBarcodeReaderActivity
        val preview = reader.findViewById<ViewGroup>(R.id.preview)
        val holder = shadowOf(preview.getChildAt(0) as SurfaceView).fakeSurfaceHolder
        // Firing surfaceCreated on the fake holder starts the reader's camera path; toList
        // iterates over a copy of the callbacks.
        holder.callbacks.toList().forEach { it.surfaceCreated(holder) }
        // Waits until the reader has closed and the confirmation dialog is up.
        driver.settle { driver.activity !== reader && driver.dialog() != null }
        driver.tap("OK")
        driver.settle { stamp(1).visibility == View.VISIBLE }
        // The server has recorded exactly one stamp, A1.
        assertEquals(listOf("A1"), server.commerce.stamps.values.flatten())
        assertEquals(View.VISIBLE, stamp(1).visibility)
        assertNotNull(stamp(1).animation)

        // Two more codes fill the card, and its last cell opens the prize.
        assertFalse(grid.getChildAt(3).hasOnClickListeners())
        for (code in listOf("A2", "A3")) {
            scan(card, server.url + "api/v1/stampcard/qr/" + code)
            driver.tap("OK")
        }
        driver.settle { grid.getChildAt(3).hasOnClickListeners() }
        grid.getChildAt(3).performClick()
        driver.settle()
        val page = all((driver.activity as FragmentActivity).supportFragmentManager.fragments).filterIsInstance<YLCustomDetailFragment>().single()
        assertEquals(server.url + "static/stamp/prize.html", page.webView!!.url)
    }

    @Test
    fun aCodeReadTwiceGetsTheServersNoticeAndACodeOfAnotherHostIsRefused() {
        val card = open()
        // The second scan of A1 is refused by the server, and its notice is shown.
        repeat(2) {
            scan(card, server.url + "api/v1/stampcard/qr/A1")
            driver.tap("OK")
        }
        assertTrue(driver.texts().contains("This code has already been used."))

        // A code from another host is rejected on the device with a toast, and no stamp is added.
        scan(card, "https://example.com/qr/A2")
        assertEquals("This code is not valid.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("A1"), server.commerce.stamps.values.flatten())
    }
}
