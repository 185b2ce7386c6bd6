package li.yapp.sdk.features.ebook.presentation.view

import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.platform.app.InstrumentationRegistry
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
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

    /** More -> E-books -> the first cover: the book's detail with its Read button. */
    private fun openFirstBook() {
        // As after a finger's tap: without touch mode the shelf's list keeps its footer selected.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        driver.launch()
        driver.tap("More")
        driver.tap("E-books")
        assertTrue(driver.texts().containsAll(listOf("Sample book", "Second book")))
        driver.activity!!.findViewById<ViewGroup>(R.id.scroll_content).getChildAt(0).performClick()
        driver.settle()
    }

    @Test
    fun aCoverOpensTheBookAndReadShowsTheReaderPage() {
        openFirstBook()
        driver.tap("Read")

        val activity = driver.activity as YLPdfReaderActivity
        val webView = activity.findViewById<WebView>(R.id.webView)
        assertEquals(server.url + "media/ebook/reader.html", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theServerDownGivesTheRetryMessage() {
        openFirstBook()
        server.shutdown()
        driver.tap("Read")

        assertTrue(driver.activity is YLPdfReaderActivity)
        assertTrue(driver.texts().containsAll(listOf("The content could not be loaded.", "Retry")))
    }
}
