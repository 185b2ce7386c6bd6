/*
 * Drives the app under Robolectric against a content server built from stubs/content: it routes to
 * the video list, checks that both titles show, taps the first, waits until the cannot-be-played
 * message appears, and checks that the video activity's content holds a YLStreamingVideoFragment.
 */
package li.yapp.sdk.features.video.presentation.view

import android.net.Uri
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.util.YLGsonUtil
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLVideoFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        // JUnit starts a new server with each test instance, so each one is shut down here.
        server.shutdown()
    }

    @Test
    fun aVideoListShowsItsVideosAndATapPlaysOneInTheVideoWindow() {
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + "media/video/list"), "video")
        driver.settle()
        assertTrue(driver.texts().containsAll(listOf("First video", "Second video")))

        driver.tap("First video")
        val window = driver.activity as YLVideoActivity
        driver.settle { "This video cannot be played." in driver.texts() }
        assertTrue(window.supportFragmentManager.findFragmentById(R.id.content) is YLStreamingVideoFragment)
        assertTrue(driver.texts().toString(), "This video cannot be played." in driver.texts())
    }
}
