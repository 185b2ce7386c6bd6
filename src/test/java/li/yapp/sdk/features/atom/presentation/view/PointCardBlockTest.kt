/*
 * Checks the point card block on the Home page in three member states. Before login it shows a
 * button that opens YLPointCardFullScreenActivity holding a login fragment at the server's
 * member/login address. With external member id M0001 it shows the card number and points; with
 * M9999 it shows the load error. The member id is set on YLDefaultManager before launch, so the
 * first page load already uses it.
 */
package li.yapp.sdk.features.atom.presentation.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFullScreenActivity
import li.yapp.sdk.features.point2.presentation.view.YLPointCardLoginFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1600dp")
class PointCardBlockTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun texts() = driver.texts().map { it.trim() }

    /**
     * Walks the fragment tree depth first, listing each fragment before its children, because the
     * login fragment can be nested inside another fragment.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun beforeLoginTheHomePagesCardOffersTheLoginAndItsButtonOpensIt() {
        driver.launch()
        val button = "Log in to show your member card"
        driver.settle { texts().contains(button) }
        assertTrue(texts().toString(), texts().contains(button))

        // The login opens in the point card's own window, which closes itself once the member is in.
        driver.tap(button)
        // Waits until the new activity holds the login fragment anywhere in its tree.
        driver.settle { fragments((driver.activity as FragmentActivity).supportFragmentManager).any { it is YLPointCardLoginFragment } }
        assertTrue(driver.activity is YLPointCardFullScreenActivity)
        val login = fragments((driver.activity as FragmentActivity).supportFragmentManager).filterIsInstance<YLPointCardLoginFragment>().single()
        // The login web view has loaded the server's member/login page.
        assertEquals("${server.url}member/login", login.webView!!.url)
    }

    @Test
    fun aLoggedInMemberSeesTheirCardsNumberAndPoints() {
        YLDefaultManager.getInstance(ApplicationProvider.getApplicationContext()).externalMemberId = "M0001"
        driver.launch()
        driver.settle { texts().contains("490000000001") }
        // The card number, 1,250 and pt are expected from the stubbed card for M0001.
        assertTrue(texts().toString(), texts().containsAll(listOf("490000000001", "1,250", "pt")))
    }

    @Test
    fun aCardTheServerRefusesShowsTheMessageInItsPlace() {
        // An unknown member's card is not found (404).
        YLDefaultManager.getInstance(ApplicationProvider.getApplicationContext()).externalMemberId = "M9999"
        driver.launch()
        driver.settle { texts().contains("The points could not be loaded.") }
        // The error text takes the card's place.
        assertTrue(texts().toString(), texts().contains("The points could not be loaded."))
    }
}
