/*
 * Runs the app against a content server fed from a temporary copy of the stub content, with a tab
 * bar rewritten to hold a coupons tab and a favorites tab. The heart on the first coupon row adds
 * a favorite, and the Favorites tab then lists it. On that coupon's own screen, one tap on the
 * toolbar heart removes the favorite and a second tap adds it back, each checked against the
 * server's stored lists.
 */
package li.yapp.sdk.features.favorite.presentation.view

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLFavoriteFragmentTest {
    /**
     * A fresh temporary directory per test instance, so rewriting tabbar.json never touches the
     * shared stub files; tearDown deletes it.
     */
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    @Test
    fun aHeartAddsAFavoriteTheFavoritesTabListsAndItsHeartThereRemovesIt() {
        File("stubs/content").copyRecursively(content)
        File(content, "api/content/tabbar.json").writeText(
            """{"feed": {"entry": [{"id": "coupon", "title": "Coupons", "category": [], "content": {"src": "home.png"},
               "link": [{"href": "{{base}}api/v1/coupon/list", "type": "coupon"}]},
              {"id": "favorites", "title": "Favorites", "category": [], "content": {"src": "home.png"},
               "link": [{"href": "{{base}}api/v1/favorite/layout", "type": "favorite"}]}]}}"""
        )
        val activity = driver.launch() as FragmentActivity
        // Collects fragments depth first, each parent before the fragments its child manager
        // holds, so nested tab and screen fragments are included.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments + fragments.flatMap { all(it.childFragmentManager.fragments) }
        // The last resumed, visible fragment in that order is the innermost screen now shown.
        fun visible(): Fragment = all(activity.supportFragmentManager.fragments).last { it.isResumed && it.isVisible }
        val coupons = visible().requireView().findViewById<RecyclerView>(R.id.list)
        coupons.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.favorite).performClick()
        // Settles so the favorite request reaches the server before the tab changes.
        driver.settle()

        driver.tap("Favorites")
        assertTrue(driver.texts().contains("10% off your next order"))
        driver.tap("10% off your next order")
        val heart = (visible().requireView().findViewById<ViewGroup>(R.id.favoriteToolbar)).getChildAt(0)
        // The coupon is already a favorite here, so this tap removes it.
        heart.performClick()
        driver.settle()
        assertEquals(emptyList<String>(), server.commerce.favorites.values.flatten())
        // The second tap adds the same coupon back.
        heart.performClick()
        driver.settle()
        assertEquals(listOf("coupon-coupons:c001"), server.commerce.favorites.values.flatten())
    }
}
