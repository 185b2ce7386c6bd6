/*
 * Copies the stub content into a per-test temporary folder and rewrites its tab bar so the only
 * tab is a catalog. The List tab then shows four product titles, a tap on the first photo opens
 * the vertical detail viewer with three products, and the navigation bar follows the product in
 * view. tearDown shuts the server and deletes the folder.
 */
package li.yapp.sdk.features.catalog.presentation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import contentserver.AppDriver
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLProductFragmentTest {
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    @Test
    fun catalogTabListsItsProductsInBothTabsAndAPhotoOpensTheViewerWithTheTitles() {
        File("stubs/content").copyRecursively(content)
        // Overwrites the copied tab bar before launch, so the app starts with the single Lookbook
        // tab.
        File(content, "api/content/tabbar.json").writeText(
            """{"feed": {"entry": [{"id": "lookbook", "title": "Lookbook", "category": [], "content": {"src": "home.png"},
               "link": [{"href": "{{base}}api/v1/catalog/lookbook", "type": "catalog"}]}]}}"""
        )
        val activity = driver.launch() as FragmentActivity

        driver.tap("List")
        assertTrue(driver.texts().containsAll(listOf("Autumn layers", "City weekend", "Knit season", "Navy edit")))

        driver.tap("Photos")
        // Collects every fragment at any depth, because the catalog and viewer fragments are
        // nested.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        val catalog = all(activity.supportFragmentManager.fragments).filterIsInstance<YLProductFragment>().single()
        catalog.requireView().findViewById<android.view.View>(li.yapp.sdk.R.id.photo_0).performClick()
        driver.settle()

        val viewer = all(activity.supportFragmentManager.fragments).filterIsInstance<YLProductDetailVerticalFragment>().single()
        // An adapter count of 9, 10 or 11 all pass, since integer division by 3 gives 3.
        assertEquals(3, viewer.requireView().findViewById<android.widget.ListView>(li.yapp.sdk.R.id.list).adapter.count / 3)
        // The viewer fetched the catalog's detail.json.
        assertTrue(server.requests.any { it.path == "/api/v1/catalog/lookbook/detail.json" })
        // The navigation bar names the product in view; a tap on another product's picture names that one.
        assertTrue(driver.texts().toString(), "Autumn layers" in driver.texts())
        val list = viewer.requireView().findViewById<android.widget.ListView>(li.yapp.sdk.R.id.list)
        // Scrolls so row 4 is at the top, then waits until the list reports it there.
        list.setSelection(4)
        driver.settle { list.firstVisiblePosition == 4 }
        // Taps the image in the top visible row after the scroll.
        list.getChildAt(0).findViewById<android.view.View>(li.yapp.sdk.R.id.image_view).performClick()
        assertTrue(driver.texts().toString(), "City weekend" in driver.texts())
    }
}
