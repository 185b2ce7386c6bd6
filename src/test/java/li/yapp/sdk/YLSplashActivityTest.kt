/*
 * Launches the app against a ContentServer serving stubs/content and checks where the launcher
 * leads. With the stubs it reaches the main screen with its tabs; with the server down it shows
 * the connection error with Retry; and with a config asking for one, it shows an introduction page
 * before the main screen. Each test has its own server, which is shut down after the test.
 */
package li.yapp.sdk

import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.view.YLMainActivity
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files
import android.webkit.WebView
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YLSplashActivityTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun launcherShowsTheContentsTabsAndATapShowsThatTab() {
        val activity = driver.launch()

        assertTrue(activity is YLMainActivity)
        // The three tabs of the content, then More for the entries flagged "tabbar?more".
        assertTrue(driver.texts().containsAll(listOf("Home", "News", "Shop", "More")))
        // The install got an ADID and started with it.
        assertEquals(server.installs.values.toList(), server.bootstraps)
        // Its push token was registered for it.
        driver.settle { server.analytics.pushTokens.isNotEmpty() }
        // settle waits until a token arrives; the count then shows it was registered exactly once.
        assertEquals(1, server.analytics.pushTokens.size)

        driver.tap("News")
        assertEquals("News", (activity as YLMainActivity).findViewById<android.widget.TextView>(R.id.title_text).text)
    }

    @Test
    fun serverDownGivesTheConnectionErrorWithRetry() {
        // With the server stopped before launch, every request fails, so the splash activity stays
        // on its error.
        server.shutdown()

        val activity = driver.launch()

        assertTrue(activity is YLSplashActivity)
        assertTrue(driver.texts().containsAll(listOf("Could not connect to the server.", "Retry")))
    }

    @Test
    fun theIntroTheContentAsksForShowsOnceThenTheMainScreen() {
        server.shutdown()
        // The content is copied to a temp directory so the config can be edited without touching
        // stubs/content. It is served by a second server because the test's own server was shut
        // down.
        val content = Files.createTempDirectory("content").toFile()
        File("stubs/content").copyRecursively(content)
        val config = File(content, "api/app/SAMPLE01/config.json")
        // The added key ends with a comma and goes right after the first brace, the start of the
        // top-level object, so the object must already have keys after it to stay valid JSON.
        config.writeText(config.readText().replaceFirst("{", "{\"introduction\": \"screens/pages/terms.html\","))
        val introServer = ContentServer(content).start()
        try {
            val driver = AppDriver(introServer)

            val welcome = driver.launch() as YLWelcomeActivity
            val page = welcome.supportFragmentManager.findFragmentById(R.id.content)!!.view as WebView
            assertEquals(introServer.url + "screens/pages/terms.html", shadowOf(page).lastLoadedUrl)
            driver.tap("Start")
            assertTrue(driver.activity is YLMainActivity)

            // A second launch goes straight to the main screen, so the introduction shows only
            // once.
            assertTrue(driver.launch() is YLMainActivity)
        } finally {
            introServer.shutdown()
        }
    }
}
