/*
 * Drives the app from More to the e-book shelf against a content server serving the stubs, then
 * opens a cover by its position. Two tests tap Read and check the reader activity's WebView
 * through its Robolectric shadow, which records the last URL asked for. The third test stops the
 * server between the detail and Read and expects the reader's error text with a Retry.
 */
package li.yapp.sdk.features.ebook.presentation.view

import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLBookFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** More -> E-books -> the cover at [index]: the book's detail with its Read button. */
    private fun openBook(index: Int = 0) {
        // As after a finger's tap: without touch mode the shelf's list keeps its footer selected.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        driver.launch()
        driver.tap("More")
        driver.tap("E-books")
        // Both titles must be on the shelf before a cover is clicked by its index.
        assertTrue(driver.texts().containsAll(listOf("Sample book", "Second book")))
        // Covers are clicked by child position in scroll_content, not by text; `settle` then lets
        // the detail open.
        driver.activity!!.findViewById<ViewGroup>(R.id.scroll_content).getChildAt(index).performClick()
        driver.settle()
    }

    @Test
    fun aCoverOpensTheBookAndReadShowsTheReaderPage() {
        openBook()
        driver.tap("Read")

        val activity = driver.activity as YLPdfReaderActivity
        val webView = activity.findViewById<WebView>(R.id.webView)
        // The shadow records the requested URL without loading it, so this checks what the reader
        // asked for.
        assertEquals(server.url + "media/ebook/reader.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theSecondCoverShowsThatBookAndReadOpensItsReader() {
        openBook(1)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Second book", "The second book, with its own reader.")))
        // Only the second book's detail is shown.
        assertFalse(driver.texts().contains("Sample book"))
        driver.tap("Read")

        val webView = driver.activity!!.findViewById<WebView>(R.id.webView)
        // The second book's reader URL carries book=2.
        assertEquals(server.url + "media/ebook/reader.html?book=2", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theServerDownGivesTheRetryMessage() {
        openBook()
        // Stopped after the detail is shown, so only the reader's load fails.
        server.shutdown()
        driver.tap("Read")

        // The reader activity still opens and shows the error in place of the page.
        assertTrue(driver.activity is YLPdfReaderActivity)
        assertTrue(driver.texts().containsAll(listOf("The content could not be loaded.", "Retry")))
    }
}
