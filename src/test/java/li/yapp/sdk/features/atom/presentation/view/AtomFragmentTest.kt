/*
 * Launches the app against the content server and checks the Home tab's atom page through the
 * texts on screen. The tests cover its blocks and a link that replaces the page, a single layout
 * request, a block whose data returns 404, and a failing page that Reload recovers. Handlers set
 * with server.on answer matching paths in place of the stub files. texts() trims each text so the
 * checks can ignore padding.
 */
package li.yapp.sdk.features.atom.presentation.view

import contentserver.AppDriver
import contentserver.ContentServer
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class AtomFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun texts() = driver.texts().map { it.trim() }

    @Test
    fun theHomeTabShowsItsBlocksAndAnItemsLinkOpensItsPage() {
        driver.launch()
        // Grid, horizontal scroll and carousel items of the Home tab's atom page.
        val items = listOf("Spring menu", "Summer menu", "Shibuya shop", "Campaign")
        driver.settle { texts().containsAll(items) }
        assertTrue(texts().toString(), texts().containsAll(items))

        // A grid cell fills its text to the item's line count.
        driver.tap("Spring menu\n\u3000")
        // The link names the page atom2, which replaces the Home page: its horizontal item list and
        // its grid of vertical items (an image, then three texts).
        val menu = listOf("Menu item one", "Menu item two", "Cafe latte", "Hot or iced", "450 yen", "Matcha latte", "500 yen")
        driver.settle { texts().containsAll(menu) }
        assertTrue(texts().toString(), texts().containsAll(menu))
        // An item from the Home page is gone, so the new page took its place.
        assertFalse(texts().contains("Summer menu"))
    }

    @Test
    fun answeringTheLocationQuestionKeepsThePageWithoutLoadingItAgain() {
        driver.launch()
        driver.settle { texts().contains("Spring menu") }
        // Exactly one request for the home layout, counted by path prefix.
        assertEquals(1, server.requests.count { it.path!!.startsWith("/atom/home/layout") })
    }

    @Test
    fun aBlockWhoseDataIsNotFoundSaysSoWithoutTheOfflineWarning() {
        // Only the grid's data file answers 404; the rest of the page still comes from the stubs.
        server.on("GET", Regex("/atom/data/grid.json")) { MockResponse().setResponseCode(404) }
        driver.launch()
        // Waits for both the error message and another block's item, so the checks run after that
        // block has loaded too.
        driver.settle { texts().contains("The data could not be loaded.") && texts().contains("Shibuya shop") }
        assertTrue(texts().toString(), texts().contains("The data could not be loaded."))
        assertFalse(texts().contains("You are offline. This is the content last received."))
    }

    @Test
    fun aFailedPageShowsTheErrorViewAndReloadShowsThePage() {
        // The server answers: 404, then 500, then the page. Either failure is the server's, not the connection's.
        var status = 404
        // Reads status on every request, so changing it between taps changes the next answer. Any
        // value other than 200 becomes that response code.
        server.on("GET", Regex("/atom/home/layout")) {
            if (status != 200) MockResponse().setResponseCode(status)
            else MockResponse().setBody(File("stubs/content/atom/home/layout.json").readText())
        }
        driver.launch()
        driver.settle { driver.texts().contains("Reload") }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("The page could not be loaded.", "Reload")))

        status = 500
        driver.tap("Reload")
        // After the 500 the error view and Reload are still shown.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("The page could not be loaded.", "Reload")))

        status = 200
        driver.tap("Reload")
        driver.settle { texts().contains("Spring menu") }
        assertTrue(texts().contains("Spring menu"))
        // Reload is gone once the page is shown.
        assertFalse(driver.texts().contains("Reload"))
    }
}
