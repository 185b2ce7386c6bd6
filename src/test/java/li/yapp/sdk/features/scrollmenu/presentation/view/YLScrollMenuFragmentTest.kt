/*
 * Opens Information from More and checks its scroll menu. Both tab titles and the first page's
 * text show at once. Tapping the Legal tab moves the ViewPager2 to index 1 and shows that page's
 * entries. The content server is shut down after each test.
 */
package li.yapp.sdk.features.scrollmenu.presentation.view

import androidx.viewpager2.widget.ViewPager2
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLScrollMenuFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theTabsShowTheirPagesAndATabTapMovesToItsPage() {
        driver.launch()
        driver.tap("More")
        driver.tap("Information")
        assertTrue(driver.texts().containsAll(listOf("Latest", "Legal", "Welcome to the sample shop app.")))

        driver.tap("Legal")
        assertEquals(1, driver.activity!!.findViewById<ViewPager2>(R.id.pager).currentItem)
        assertTrue(driver.texts().containsAll(listOf("Terms of use", "Privacy policy")))
    }
}
