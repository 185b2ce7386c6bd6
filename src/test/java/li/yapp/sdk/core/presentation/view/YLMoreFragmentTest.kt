/*
 * Launches the app, taps the More tab and waits until the server has a More screen view, then
 * checks the screen id it carries.
 */
package li.yapp.sdk.core.presentation.view

import contentserver.AppDriver
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLMoreFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theMoreListsScreenViewReachesTheServer() {
        driver.launch()
        driver.tap("More")

        driver.settle { "More" in server.analytics.screenNames }
        // Events with no screenName, or a JSON null one, are skipped before asString, which would
        // fail on them.
        val view = server.analytics.data.first { it.get("screenName")?.takeIf { name -> !name.isJsonNull }?.asString == "More" }
        assertEquals("urn:yappli:00000-00000000-300", view.get("screenNameId").asString)
    }
}
