/*
 * Runs the app against a temporary copy of the stub content, so a test can rewrite the
 * notification feed without touching the stubs. The News tab lists the served notifications, and
 * tapping one opens its page in a web view. An empty feed shows the empty message instead of a
 * list.
 */
package li.yapp.sdk.features.notification.presentaion.view

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import contentserver.AppDriver
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLNotificationFragmentTest {
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    /**
     * Collects every WebView under a view depth first; a view that is neither a WebView nor a
     * ViewGroup adds nothing.
     */
    private fun webViews(view: View): List<WebView> =
        if (view is WebView) listOf(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } }.orEmpty()

    @Test
    fun theNewsTabListsTheNotificationsAndATapOpensItsPage() {
        // The copy is made before launch, since the app reads the content from the server at
        // start.
        File("stubs/content").copyRecursively(content)
        driver.launch()
        driver.tap("News")
        assertTrue(driver.texts().containsAll(listOf("Spring sale starts today: 20% off everything.", "Welcome to the sample shop app.")))

        driver.tap("Welcome to the sample shop app.")
        // Only the web view now shown is taken, since screens left behind stay attached.
        val shown = webViews(driver.activity!!.window.decorView).single { it.isShown }
        assertEquals(server.url + "screens/pages/privacy.html", shadowOf(shown).lastLoadedUrl)
    }

    @Test
    fun anEmptyHistoryShowsTheEmptyMessage() {
        File("stubs/content").copyRecursively(content)
        // The feed is replaced by one with an empty entry list.
        File(content, "api/notification.json").writeText("""{"feed": {"id": "notification", "title": "Notifications", "entry": []}}""")
        driver.launch()
        driver.tap("News")

        assertTrue(driver.texts().contains("There are no notifications yet."))
    }
}
