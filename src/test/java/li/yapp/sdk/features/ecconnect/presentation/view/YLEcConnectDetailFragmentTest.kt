/*
 * Opens a product from the Shop tab against the stub content server and checks the detail's texts.
 * One test switches size and expects the price and stock of the other size. The other recreates
 * the screen with the description open and expects it back over the detail, with Close returning
 * to the detail.
 */
package li.yapp.sdk.features.ecconnect.presentation.view

import contentserver.AppDriver
import contentserver.ContentServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLEcConnectDetailFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * The failure message lists every text on screen.
     */
    private fun assertShown(vararg texts: String) = assertTrue(driver.texts().toString(), driver.texts().containsAll(texts.toList()))

    @Test
    fun aProductWithTwoSizesShowsBothAndTheOtherSizeShowsItsPriceAndStock() {
        driver.launch()
        driver.tap("Shop")
        driver.tap("Chino Pants")
        // Size 32 is chosen when the detail opens, and both sizes are offered.
        assertShown("Size: 32", "32", "34", "¥8,800", "In stock: 9")

        // Tapping the other size updates the label, price and stock.
        driver.tap("34")
        assertShown("Size: 34", "¥9,200", "In stock: 3")
    }

    @Test
    fun anOpenDescriptionComesBackWhenTheScreenIsMadeAgainAndClosesToTheDetail() {
        driver.launch()
        driver.tap("Shop")
        driver.tap("Chino Pants")
        driver.tap("Description")
        // Recreated while the description is open; it must come back without a crash.
        driver.recreate()
        assertTrue(driver.crashes.toString(), driver.crashes.isEmpty())
        // The description's own title over the detail's.
        assertEquals(2, driver.texts().count { it == "Description" })

        driver.tap("Close")
        // Closing leaves only the detail's own title.
        assertEquals(1, driver.texts().count { it == "Description" })
        assertShown("Size: 32")
    }
}
