/*
 * Shows YLCheckinDialog in a bare FragmentActivity. It checks that the first newInstance argument
 * lands in content_text, and that tapping get_stamp_button passes the URL to the completion
 * listener and dismisses the dialog. The main looper is idled after show and after the click
 * because those fragment transactions commit asynchronously.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import li.yapp.sdk.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class YLCheckinDialogTest {
    @Test
    fun completionButtonHandsOnTheShopsUrl() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = YLCheckinDialog.newInstance("Ginza", "Check-in complete", "http://127.0.0.1/stamp/ginza")
        var opened: String? = null
        dialog.checkinCompletionListener = object : YLCheckinDialog.OnCheckinCompletionListener {
            override fun onCheckinCompleted(action: String) { opened = action }
        }
        dialog.show(activity.supportFragmentManager, "YLCheckinDialogFragment")
        ShadowLooper.idleMainLooper()

        val shown = dialog.dialog!!
        assertEquals("Ginza", shown.findViewById<TextView>(R.id.content_text).text.toString())
        shown.findViewById<TextView>(R.id.get_stamp_button).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("http://127.0.0.1/stamp/ginza", opened)
        assertFalse(dialog.isAdded)
    }
}
