package li.yapp.sdk.features.legal.presentation

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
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

@RunWith(RobolectricTestRunner::class)
class YLLegalFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Collects every WebView under a view depth first; a view that is neither a WebView nor a
     * ViewGroup adds nothing.
     */
    private fun webViews(view: View): List<WebView> =
        if (view is WebView) listOf(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { webViews(group.getChildAt(it)) } }.orEmpty()

    @Test
    fun theDocumentsAndLicencesAreListedAndATapOpensTheDocumentOrTheLicences() {
        driver.launch()
        driver.tap("More")
        driver.tap("Terms of use")
        assertTrue(driver.texts().containsAll(listOf("Terms of use", "Privacy policy", "Licenses", "(c) 2026 Sample Shop")))

        driver.tap("Privacy policy")
        // Web views of screens left behind stay attached but hidden, so only the one shown is
        // taken.
        val shown = webViews(driver.activity!!.window.decorView).single { it.isShown }
        assertEquals(server.url + "screens/pages/privacy.html", shadowOf(shown).lastLoadedUrl)

        // The licences row opens the page the app ships.
        (driver.activity as ComponentActivity).onBackPressedDispatcher.onBackPressed()
        driver.settle { "Licenses" in driver.texts() }
        driver.tap("Licenses")
        val licences = webViews(driver.activity!!.window.decorView).single { it.isShown }
        assertEquals("file:///android_asset/licenses.html", shadowOf(licences).lastLoadedUrl)
        // The bundled page is read straight from the assets to check that it names the Gson
        // artifact.
        assertTrue(driver.activity!!.assets.open("licenses.html").reader().readText().contains("com.google.code.gson"))
    }
}
