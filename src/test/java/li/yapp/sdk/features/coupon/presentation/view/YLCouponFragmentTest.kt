/*
 * Drives the app through AppDriver against a content server that serves a temporary copy of the
 * stubs, so tests can edit JSON without touching the originals. `couponTab` rewrites the tab bar
 * so the coupon list is the only tab. The first test goes from the list to a favorite, then to the
 * detail and a use, then relaunches, and checks the server's commerce record after each step. The
 * second test breaks the coupon's link and expects no crash and a button that can be pressed
 * again.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLFragmentBaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLCouponFragmentTest {
    /**
     * One directory per test instance; `tearDown` deletes it after the server stops.
     */
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    /** The sample with one tab, the coupon list. */
    private fun couponTab() {
        // The copy must come first so the tab bar written next replaces the stub's own.
        File("stubs/content").copyRecursively(content)
        File(content, "api/content/tabbar.json").writeText(
            """{"feed": {"entry": [{"id": "coupon", "title": "Coupons", "category": [], "content": {"src": "home.png"},
               "link": [{"href": "{{base}}api/v1/coupon/list", "type": "coupon"}]}]}}"""
        )
    }

    @Test
    fun couponsAreListedTheHeartSavesAFavoriteAndACardOpensTheCouponToUse() {
        couponTab()
        // Each fragment followed by all its descendants, because the coupon fragment may sit under
        // child fragment managers rather than the activity's own.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        fun launchList(): RecyclerView {
            val activity = driver.launch() as FragmentActivity
            // `single()` fails the test if there is no coupon fragment or more than one.
            val coupons = all(activity.supportFragmentManager.fragments).filterIsInstance<YLCouponFragment>().single()
            return coupons.requireView().findViewById(R.id.list)
        }
        var list = launchList()
        assertTrue(driver.texts().contains("10% off your next order"))
        // Reads `list` when called, so after `list` is reassigned below it looks in the relaunched
        // list; `!!` fails if the position is not bound to a view holder.
        fun card(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView
        // The coupon's image is a band across the card, its title under it.
        assertTrue(card(0).findViewById<View>(R.id.image).height < card(0).width)
        card(0).findViewById<View>(R.id.favorite).performClick()
        // Lets the favorite request reach the server before its state is read.
        driver.settle()
        // Flattened over all keys: exactly one favorite was stored.
        assertEquals(listOf("coupon-coupons:c001"), server.commerce.favorites.values.flatten())

        driver.tap("10% off your next order")
        // Tapping the card's title opens the detail in its own activity.
        assertTrue(driver.activity is YLFragmentBaseActivity)
        driver.tap("Use this coupon")
        assertTrue(driver.texts().contains("This coupon has been used."))
        // Flattened over all keys: the coupon was recorded once.
        assertEquals(listOf("c001"), server.commerce.usedCoupons.values.flatten())

        // The app started again lists the coupon used; opened, it cannot be used again.
        list = launchList()
        // The used mark on the card comes from the server's record, read again by the new list.
        assertEquals(View.VISIBLE, card(0).findViewById<View>(R.id.used).visibility)
        driver.tap("10% off your next order")
        // The button is disabled without being pressed.
        assertFalse(driver.activity!!.findViewById<View>(R.id.use_button).isEnabled)
        assertTrue(driver.texts().contains("This coupon has already been used."))
    }

    @Test
    fun aCouponWhoseLinkIsNoAddressFailsToBeUsedAndCanBeTriedAgain() {
        couponTab()
        val list = File(content, "api/v1/coupon/list.json")
        // Swaps the absolute URL for the bare id, so the card's link has no scheme or host.
        list.writeText(list.readText().replace("{{base}}api/v1/coupon/c001", "c001"))
        driver.launch()
        driver.tap("10% off your next order")
        driver.tap("Use this coupon")
        // The crash list is the failure message, so any crash is printed.
        assertTrue(driver.crashes.toString(), driver.crashes.isEmpty())
        // After the failed use the button is enabled again.
        assertTrue(driver.activity!!.findViewById<View>(R.id.use_button).isEnabled)
    }
}
