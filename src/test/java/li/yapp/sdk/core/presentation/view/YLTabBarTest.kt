/*
 * Launches the app with a tab bar JSON written per test into a temp content directory and checks
 * which entries become tabs. Entries in the tabbar?more or navigationbar?right categories get no
 * tab, the more entry comes last, and a single tab hides the bar.
 */
package li.yapp.sdk.core.presentation.view

import android.view.View
import contentserver.AppDriver
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLTabBarTest {
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    /**
     * Property initialisers run in declaration order, so the server already exists when the driver
     * is built.
     */
    private val driver = AppDriver(server)

    private fun launchWith(tabbar: String): YLMainActivity {
        // The stub content is copied first, so only tabbar.json differs; tearDown deletes the
        // directory.
        File("stubs/content").copyRecursively(content)
        File(content, "api/content/tabbar.json").writeText(tabbar)
        return driver.launch() as YLMainActivity
    }

    /**
     * Each category name is appended to the fixed scheme prefix with term 1, so entry("B",
     * "tabbar?more") gets one category and entry("A") gets an empty list.
     */
    private fun entry(title: String, vararg categories: String) =
        """{"title": "$title", "link": [{"href": "", "type": "none"}], "content": {"src": "home.png"},
           "category": [${categories.joinToString { """{"scheme": "http://yapp.li/$it", "term": "1"}""" }}]}"""

    @Test
    fun moreAndNavigationBarEntriesAreNoTabsAndMoreComesLast() {
        launchWith("""{"feed": {"entry": [${entry("A")}, ${entry("B", "tabbar?more")},
            ${entry("C", "navigationbar?right")}, ${entry("D")}], "more": {"title": "Others", "content": {"src": ""}}}}""")

        val texts = driver.texts()
        assertTrue(texts.containsAll(listOf("A", "D", "Others")))
        assertFalse(texts.contains("B") || texts.contains("C"))
        // Others comes after D, even though D is listed after the entries that were left out.
        assertTrue(texts.lastIndexOf("Others") > texts.lastIndexOf("D"))
    }

    @Test
    fun theBarIsHiddenWithOneTab() {
        val activity = launchWith("""{"feed": {"entry": [${entry("Only")}]}}""")

        assertEquals(View.GONE, activity.tabBarVisibility)
    }
}
