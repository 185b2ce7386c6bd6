/*
 * Drives the GPS check-in from the More list. The test grants location permission, taps Check in
 * and feeds a simulated GPS fix to the LocationManager. A fix near the shop brings up the
 * completion text and a server record. Get stamp then opens the shop's page in a
 * YLCustomDetailFragment. A distant fix shows the no-shop message. The second test slows the
 * check-in request and taps Check in again while the first is pending, then expects no recorded
 * crash.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GPSCheckinFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /**
     * Walks the fragment tree depth first and lists each fragment before its children, because the
     * page fragment can sit inside nested child managers.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /**
     * Taps into the check-in, confirms the More list is still shown, then delivers the fix.
     */
    private fun checkInAt(latitude: Double, longitude: Double, settle: Boolean = true) {
        driver.tap("More")
        driver.tap("Check in")
        // The check-in opens no view: the More list stays.
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Searching for shops…", "Code reader")))
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = 20f
                time = System.currentTimeMillis()
            }
        )
        // With settle false, the main looper is idled only once, so a slow check-in request is
        // still in flight when the caller continues.
        if (settle) driver.settle() else shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aCheckInNearAShopIsRecordedAndOpensItsPageAndOneFarAwayFindsNoShop() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val main = driver.launch() as FragmentActivity

        checkInAt(35.6718, 139.7651)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Ginza shop", "Check-in complete")))
        assertEquals(listOf(listOf("Ginza shop")), server.checkins.map { it.shops })

        // The shop's page (a custom page of the server, application/json) opens over the More list.
        driver.tap("Get stamp")
        // Looked up again on each call, since the page fragment appears only after the tap is
        // processed; null until exactly one exists.
        fun page() = fragments(main.supportFragmentManager).filterIsInstance<YLCustomDetailFragment>().singleOrNull()
        driver.settle { page()?.webView?.url != null }
        assertEquals("${server.url}static/checkin/thanks.html", page()!!.webView!!.url)

        checkInAt(34.70, 135.50)
        assertTrue(driver.texts().toString(), driver.texts().contains("No shop to check in to was found nearby."))
    }

    @Test
    fun aCheckInTappedAgainWhileTheFirstAwaitsTheServerReplacesItWithoutACrash() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        driver.launch()
        // Every check-in POST answers 500 after a 500 ms header delay, which keeps the first
        // request pending during the second tap.
        server.on("POST", Regex("/api/checkin/[^/]+")) { MockResponse().setResponseCode(500).setHeadersDelay(500, TimeUnit.MILLISECONDS) }

        // The first check-in's request is on its way when the second check-in removes it.
        checkInAt(35.6718, 139.7651, settle = false)
        driver.tap("Check in")
        assertTrue(driver.texts().toString(), driver.texts().contains("Searching for shops…"))
        // Apart from the searching text, the pass condition is that driver.crashes stays empty.
        assertEquals(listOf<Throwable>(), driver.crashes)
    }
}
