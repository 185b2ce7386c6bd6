/*
 * Writes a review setting that asks for the prompt after one launch into a copied content
 * directory, then launches the app. It checks that the prompt shows, that rating and tapping Send
 * delivers one review event with that rating to the server, and that the thanks text follows.
 * Copying to a temp directory keeps stubs/content unchanged.
 */
package li.yapp.sdk.core.presentation

import android.widget.RatingBar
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
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class ReviewDialogManagerTest {
    private val content = Files.createTempDirectory("content").toFile().also { File("stubs/content").copyRecursively(it) }
    private val server = ContentServer(content).start()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theSettingAsksAfterOneLaunchThePromptShowsAndSendReachesTheServer() {
        // The setting is written before the driver is made and the app launched, so the first
        // settings request already gets it.
        File(content, "api/review/setting.json").writeText("""{"dialog_type": "yappli", "triggers": [{"type": "launch", "count": 1}]}""")
        val driver = AppDriver(server)

        driver.launch()
        driver.settle { driver.dialog() != null }
        // The start's screen view is uploaded first (a worker still uploading takes no later event).
        driver.settle { server.analytics.screenNames.isNotEmpty() }

        assertTrue(server.requests.any { it.path == "/api/review/setting" })
        val dialog = checkNotNull(driver.dialog())
        assertTrue(driver.texts().contains(dialog.context.getString(R.string.review_title, dialog.context.getString(R.string.app_name))))
        // The rating is set directly on the RatingBar to stand for the user's choice; 4f comes
        // back as eventValue 4.
        dialog.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        driver.tap("Send")
        driver.settle { server.analytics.data.any { it.get("eventCategory")?.asString == "review" } }

        // single fails if more than one review event reached the server.
        val event = server.analytics.data.single { it.get("eventCategory")?.asString == "review" }
        assertEquals("send", event.get("eventAction").asString)
        assertEquals(4L, event.get("eventValue").asLong)
        assertTrue(driver.texts().contains(dialog.context.getString(R.string.review_thanks_description, dialog.context.getString(R.string.app_name))))
    }
}
