/*
 * Checks the coupon detail screen's "use" button against a local content server that serves the
 * stub files. The `use` helper points the API endpoint at that server and starts the base activity
 * with a fake entry linking to one coupon path. It then clicks the button and polls the main
 * looper until the message view shows text. The test calls it three times in a fixed order, so the
 * server's record from the first use decides the answer to the second.
 */
package li.yapp.sdk.features.coupon.presentation.view

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.view.YLFragmentBaseActivity
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.model.gson.YLCommonEntry
import li.yapp.sdk.model.gson.YLLink
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YLCouponDetailFragmentTest {
    /**
     * Started when the test instance is built; each test method gets its own instance and
     * `tearDown` shuts it down.
     */
    private val server = ContentServer(File("stubs/content")).start()

    @After
    fun tearDown() = server.shutdown()

    /** Opens the coupon at [path] as the list does, taps "use" and returns the answer shown. */
    private fun use(path: String): String {
        // Set before the activity is built, so it is already in place when the screen makes its
        // first request.
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        val link = YLLink().apply { href = server.url + path; type = "coupon_detail" }
        val intent = Intent(ApplicationProvider.getApplicationContext(), YLFragmentBaseActivity::class.java)
            .putExtra("NO_NAVIGATION_BAR", "1")
            .putExtra("entry", YLGsonUtil.gson().toJson(YLCommonEntry.makeFakeEntry(link)))
            .putExtra("KEY_COUPON_TITLE", "10% off your next order")
        val activity = Robolectric.buildActivity(YLFragmentBaseActivity::class.java, intent).setup().get()
        activity.findViewById<TextView>(R.id.use_button).performClick()
        val message = activity.findViewById<TextView>(R.id.message)
        // Polls for at most 10 seconds. Each round runs 50 ms of main-looper time, then sleeps 20
        // ms of real time so work off the main thread can finish. On timeout the empty text is
        // returned, and the caller's assertEquals shows it.
        val end = System.currentTimeMillis() + 10_000
        while (message.text.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return message.text.toString()
    }

    @Test
    fun aUsedCouponIsRecordedAndASecondUseOrAnUnknownCouponGetsTheirAnswer() {
        assertEquals("This coupon has been used.", use("api/v1/coupon/c001"))
        // Each value is turned into a set: exactly one key in usedCoupons, and it holds only c001
        // after the first use.
        assertEquals(listOf(setOf("c001")), server.commerce.usedCoupons.values.map { it.toSet() })
        // The same coupon again, now already recorded by the server.
        assertEquals("This coupon has already been used.", use("api/v1/coupon/c001"))
        // A coupon id the stub content does not have.
        assertEquals("This coupon is not available.", use("api/v1/coupon/c999"))
    }
}
