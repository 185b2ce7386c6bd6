package li.yapp.sdk.features.shop.presentation.view

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLShopFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun shopFragment(fm: FragmentManager = (driver.activity as FragmentActivity).supportFragmentManager): YLShopFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? YLShopFragment ?: shopFragment(it.childFragmentManager) }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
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

        val searchButton = shopFragment()!!.rightButtonsView!!.let { it.getChildAt(it.childCount - 1) }
        searchButton.performClick()
        driver.settle { driver.dialog() != null }
        val search = driver.dialog()!!.window!!.decorView
        assertEquals(listOf("Ginza shop", "Ginza East shop", "Shibuya shop"), texts(search).filter { it.endsWith("shop") })

        search.findViewById<EditText>(R.id.search_bar_text).setText("ginza")
        driver.settle { "Shibuya shop" !in texts(search) }
        assertEquals(listOf("Ginza shop", "Ginza East shop"), texts(search).filter { it.endsWith("shop") })

        (search.findViewById<ViewGroup>(R.id.shop_list).getChildAt(1)).performClick()
        driver.settle { driver.dialog() == null && driver.texts().contains("3-2 Ginza, Chuo-ku, Tokyo") }
        assertNull(driver.dialog())
        assertTrue(driver.texts().toString(), driver.texts().contains("3-2 Ginza, Chuo-ku, Tokyo"))
    }

    @Test
    fun aListThatCannotBeLoadedShowsTheEmptyMessage() {
        server.on("GET", Regex("/api/shopmap/list")) { MockResponse().setResponseCode(500) }
        openShopMap()
        assertTrue(driver.texts().toString(), driver.texts().contains("No shops to show."))
    }
}
