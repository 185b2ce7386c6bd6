/*
 * Shows YLShopListDialog with two shops made by shop. It checks that the RecyclerView holds two
 * rows in the given order. Clicking the second row must pass that CheckinShopData to the listener,
 * after which the dialog dismisses itself.
 */
package li.yapp.sdk.features.shop.presentation.view

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import li.yapp.sdk.R
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class YLShopListDialogTest {
    /**
     * Address and URL are derived from the title so each shop differs. The analytics event values
     * only fill the constructor.
     */
    private fun shop(title: String) =
        CheckinShopData(title, "$title address", "http://127.0.0.1/$title", CheckinShopData.AnalyticsEvent("c", "a", 1))

    @Test
    fun pickedShopGoesToListenerAndDialogCloses() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = YLShopListDialog.newInstance("Choose", listOf(shop("Shibuya"), shop("Ginza")))
        var picked: CheckinShopData? = null
        dialog.shopEntrySelectedListener = object : YLShopListDialog.OnShopEntrySelectedListener {
            override fun onShopEntrySelected(checkinShop: CheckinShopData) { picked = checkinShop }
        }
        dialog.show(activity.supportFragmentManager, "list")
        ShadowLooper.idleMainLooper()

        val list = dialog.dialog!!.findViewById<RecyclerView>(R.id.shop_list)
        // Robolectric runs no layout pass by itself, so the list is measured and laid out at 1000
        // by 2000 pixels to bind its rows as children.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(2, list.childCount)
        val second = list.getChildAt(1)
        assertEquals("Ginza", second.findViewById<TextView>(R.id.title_text).text.toString())
        second.performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("Ginza", picked?.title)
        assertFalse(dialog.isAdded)
    }
}
