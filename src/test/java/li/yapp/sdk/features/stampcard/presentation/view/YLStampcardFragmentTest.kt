package li.yapp.sdk.features.stampcard.presentation.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLStampcardFragmentTest {
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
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
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        return all(activity.supportFragmentManager.fragments).filterIsInstance<YLStampcardFragment>().single()
    }

    /** The camera's answer (no scanner runs here): [code] was read. */
    private fun scan(card: YLStampcardFragment, code: String) {
        card.onActivityResult(2, Activity.RESULT_OK, Intent().putExtra("EX_IS_VALID_BARCODE", true).putExtra("INTENT_RESULT_BARCODE", code))
        driver.settle()
    }

    @Test
    fun aScannedCodeAddsAStampThatTheCardShowsStamping() {
        val card = open()
        val grid = card.requireView().findViewById<GridView>(R.id.gridView)
        fun stamp(i: Int) = grid.getChildAt(i).findViewById<ImageView>(R.id.stampImage)
        assertEquals(4, grid.count)
        assertEquals(View.VISIBLE, stamp(0).visibility)
        assertEquals(View.GONE, stamp(1).visibility)

        scan(card, server.url + "api/v1/stampcard/qr/A1")
        driver.tap("OK")
        assertEquals(listOf("A1"), server.commerce.stamps.values.flatten())
        assertEquals(View.VISIBLE, stamp(1).visibility)
        assertNotNull(stamp(1).animation)
    }

    @Test
    fun aCodeReadTwiceGetsTheServersNoticeAndACodeOfAnotherHostIsRefused() {
        val card = open()
        repeat(2) {
            scan(card, server.url + "api/v1/stampcard/qr/A1")
            driver.tap("OK")
        }
        assertTrue(driver.texts().contains("This code has already been used."))

        scan(card, "https://example.com/qr/A2")
        assertEquals("This code is not valid.", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("A1"), server.commerce.stamps.values.flatten())
    }
}
