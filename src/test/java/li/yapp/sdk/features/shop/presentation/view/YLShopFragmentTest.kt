/*
 * Tests the shop map reached from More. The search dialog lists every shop, a typed query narrows
 * the list, and a tapped row closes the dialog and shows that shop on the map. With a simulated
 * location, the shops are ordered nearest first, and the shop detail's Route button starts an
 * ACTION_VIEW intent ending with the destination coordinates. A 500 from the list endpoint gives
 * the empty message. Helpers find YLShopFragment in the fragment tree and collect the visible
 * texts of a view tree.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLShopFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Searches child fragment managers depth first and returns the first YLShopFragment, or null
     * if none is attached.
     */
    private fun shopFragment(fm: FragmentManager = (driver.activity as FragmentActivity).supportFragmentManager): YLShopFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? YLShopFragment ?: shopFragment(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // EditText is skipped so the typed query is not mistaken for a shop title; empty texts are
        // also dropped.
        view is EditText -> emptyList()
        view is TextView -> listOfNotNull(view.text.toString().takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openShopMap() {
        driver.launch()
        driver.tap("More")
        driver.tap("Shop map")
    }

    @Test
    fun theSearchListsTheShopsNarrowsThemAndATapShowsTheShopOnTheMap() {
        openShopMap()
        assertTrue(driver.texts().toString(), driver.texts().contains("Ginza shop"))

        // The search button is taken as the last child of the right-hand button bar.
        val searchButton = shopFragment()!!.rightButtonsView!!.let { it.getChildAt(it.childCount - 1) }
        searchButton.performClick()
        driver.settle { driver.dialog() != null }
        val search = driver.dialog()!!.window!!.decorView
        // Filtering on the "shop" suffix keeps only shop titles, in list order.
        assertEquals(listOf("Ginza shop", "Ginza East shop", "Shibuya shop"), texts(search).filter { it.endsWith("shop") })

        search.findViewById<EditText>(R.id.search_bar_text).setText("ginza")
        // Lowercase "ginza" still keeps both Ginza shops, so the match ignores case. The wait ends
        // when the Shibuya row is gone.
        driver.settle { "Shibuya shop" !in texts(search) }
        assertEquals(listOf("Ginza shop", "Ginza East shop"), texts(search).filter { it.endsWith("shop") })

        (search.findViewById<ViewGroup>(R.id.shop_list).getChildAt(1)).performClick()
        // Row 1 of the filtered list is Ginza East. The wait ends only when the dialog has closed
        // and the map shows that shop's address.
        driver.settle { driver.dialog() == null && driver.texts().contains("3-2 Ginza, Chuo-ku, Tokyo") }
        assertNull(driver.dialog())
        assertTrue(driver.texts().toString(), driver.texts().contains("3-2 Ginza, Chuo-ku, Tokyo"))
    }

    @Test
    fun withTheLocationTheShopsComeNearestFirstAndARowShowsThatShopsCardWithItsRoute() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // Both fine and coarse permission are granted so the screen can use the simulated fix that
        // follows.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The user stands in Shibuya: the Shibuya shop is nearest, then Ginza, then Ginza East.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 35.6590
            longitude = 139.7006
            time = System.currentTimeMillis()
        })
        openShopMap()
        // The nearest shop's address is shown first on the map.
        assertTrue(driver.texts().toString(), driver.texts().contains("2-1 Dogenzaka, Shibuya-ku, Tokyo"))

        val searchButton = shopFragment()!!.rightButtonsView!!.let { it.getChildAt(it.childCount - 1) }
        searchButton.performClick()
        driver.settle { driver.dialog() != null }
        val search = driver.dialog()!!.window!!.decorView
        assertEquals(listOf("Shibuya shop", "Ginza shop", "Ginza East shop"), texts(search).filter { it.endsWith("shop") })

        (search.findViewById<ViewGroup>(R.id.shop_list).getChildAt(2)).performClick()
        // In nearest-first order, index 2 is Ginza East. So its address shows and the Ginza shop's
        // address does not.
        driver.settle { driver.dialog() == null && driver.texts().contains("3-2 Ginza, Chuo-ku, Tokyo") }
        assertTrue(driver.texts().toString(), driver.texts().contains("3-2 Ginza, Chuo-ku, Tokyo"))
        assertFalse(driver.texts().toString(), driver.texts().contains("4-1 Ginza, Chuo-ku, Tokyo"))

        // The card opens the shop's detail, whose route button opens directions.
        driver.tap("Ginza East shop")
        // The extension below throws unless exactly one shown view has this text.
        driver.activity!!.window.decorView.findViewWithText("Route").performClick()
        val directions = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, directions.action)
        // The directions URI ends with the shop's latitude and longitude as its destination.
        assertTrue(directions.dataString, directions.dataString!!.endsWith("destination=35.6708,139.768"))
    }

    /**
     * Collects the views whose text matches, then single keeps the one that is shown; zero or
     * several shown matches throw.
     */
    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.single { it.isShown }

    @Test
    fun aListThatCannotBeLoadedShowsTheEmptyMessage() {
        // Every list request answers 500, so the map falls back to its empty message.
        server.on("GET", Regex("/api/shopmap/list")) { MockResponse().setResponseCode(500) }
        openShopMap()
        assertTrue(driver.texts().toString(), driver.texts().contains("No shops to show."))
    }
}
