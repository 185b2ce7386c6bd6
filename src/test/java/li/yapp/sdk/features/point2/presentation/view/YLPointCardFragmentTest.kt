package li.yapp.sdk.features.point2.presentation.view

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.presentation.view.YLRootFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLPointCardFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun openPointCard(): Activity {
        val main = driver.launch()
        driver.tap("More")
        driver.tap("Point card")
        return main
    }

    @Test
    fun memberLogsInAndSeesTheirPoints() {
        val main = openPointCard()

        // No member yet: the card asks for its login page, in a window of its own.
        val login = driver.activity as YLPointCardFullScreenActivity
        val root = login.supportFragmentManager.fragments.single() as YLRootFragment
        val loginFragment = root.childFragmentManager.fragments.single() as YLPointCardLoginFragment
        assertEquals("${server.url}member/login", loginFragment.webView!!.url)

        // The login page sends the member on to the card's URL: the member is kept and the login closes.
        val client = loginFragment.webView!!.webViewClient as YLPointCardLoginFragment.MyWebViewClient
        client.shouldOverrideUrlLoading(loginFragment.webView!!, Uri.parse("${server.url}api/pointcard2/card?external_member_id=M0001"))
        assertEquals("M0001", YLDefaultManager.getInstance(login).externalMemberId)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(login.isFinishing)

        shadowOf(main).receiveResult(login.intent, Activity.RESULT_OK, null)
        driver.settle { texts(main.window.decorView).contains("1,250") }
        assertTrue(texts(main.window.decorView).containsAll(listOf("Hanako Sample", "1,250", "pt")))
        assertEquals("external_member_id=M0001", server.requests.last { it.path!!.startsWith("/api/pointcard2") }.requestUrl?.query)
    }

    @Test
    fun unknownMemberGetsTheLoadErrorMessage() {
        YLDefaultManager.getInstance(ApplicationProvider.getApplicationContext()).externalMemberId = "M9999"

        openPointCard()
        driver.settle { driver.dialog() != null }

        assertTrue(driver.texts().contains("The points could not be loaded."))
    }
}
