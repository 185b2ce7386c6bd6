/*
 * Checks on a Robolectric activity that BeaconEventListener.onError shows a toast only for the
 * Bluetooth message. The same error type is sent both times with different messages, so the choice
 * has to turn on the text, not on ErrorType.
 */
package app.beacon

import androidx.fragment.app.FragmentActivity
import io.tangerine.beaconreceiver.android.sdk.application.ErrorType
import li.yapp.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BeaconEventListenerTest {
    @Test
    fun bluetoothOffErrorShowsToastOtherErrorsDoNot() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val listener = BeaconEventListener(activity)

        listener.onError(ErrorType.NetworkAuth, "Network failed.")
        // No toast has been shown yet, so null here means the first error made none.
        assertNull(ShadowToast.getLatestToast())

        listener.onError(ErrorType.NetworkAuth, "Bluetooth is not available.")
        assertEquals(activity.getString(R.string.bluetooth_not_enable), ShadowToast.getTextOfLatestToast())
    }
}
