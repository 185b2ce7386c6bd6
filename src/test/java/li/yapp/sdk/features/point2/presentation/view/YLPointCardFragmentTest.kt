package li.yapp.sdk.features.point2.presentation.view

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.presentation.view.YLRootFragment
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment
import li.yapp.sdk.model.YLRedirectConfig
import li.yapp.sdk.model.gson.YLLink
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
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

    /**
     * Sends the login page's form to the stand-in (the web view here runs no page) and gives the
     * page the place the stand-in sends it on to, if any; returns the login window and the answer.
     */
    private fun logIn(memberId: String, password: String): Pair<YLPointCardFullScreenActivity, Response> {
        val login = driver.activity as YLPointCardFullScreenActivity
        val root = login.supportFragmentManager.fragments.single() as YLRootFragment
        val webView = (root.childFragmentManager.fragments.single() as YLPointCardLoginFragment).webView!!
        assertEquals("${server.url}member/login", webView.url)
        val form = FormBody.Builder().add("member_id", memberId).add("password", password).build()
        val answer = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(webView.url!!).post(form).build()).execute()
        val client = webView.webViewClient as YLPointCardLoginFragment.MyWebViewClient
        answer.header("Location")?.let { client.shouldOverrideUrlLoading(webView, Uri.parse(it)) }
        return login to answer
    }

    @Test
    fun memberLogsInAndSeesTheirPoints() {
        // No member yet: the card asks for its login page, in a window of its own.
        val main = openPointCard()

        // The login page sends the member on to the card's URL: the member is kept and the login closes.
        val (login) = logIn("M0001", "sample")
        assertEquals("M0001", YLDefaultManager.getInstance(login).externalMemberId)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertTrue(login.isFinishing)

        // The main screen comes back with the login's result.
        driver.settle()
        driver.settle { texts(main.window.decorView).contains("1,250") }
        assertTrue(texts(main.window.decorView).containsAll(listOf("Hanako Sample", "1,250", "pt")))
        assertEquals("external_member_id=M0001", server.requests.last { it.path!!.startsWith("/api/pointcard2") }.requestUrl?.query)
    }

    @Test
    fun aRefusedLoginLeavesTheLoginOpenWithItsMessage() {
        openPointCard()
        val (login, answer) = logIn("M0001", "wrong")

        // The login page comes again with its message, and no member is handed over.
        driver.settle()
        assertTrue(answer.body!!.string().contains("The member number or password is wrong."))
        assertTrue(YLDefaultManager.getInstance(login).externalMemberId.isNullOrEmpty())
        assertFalse(login.isFinishing)
        assertSame(login, driver.activity)
    }

    @Test
    fun cellOpensItsPageAndWhereThePageLeadsOpensOnTheMainScreen() {
        YLDefaultManager.getInstance(ApplicationProvider.getApplicationContext()).externalMemberId = "M0001"
        val main = openPointCard()

        // The banner cell's page opens in the point-card window.
        main.window.decorView.touchables.single { it.id == R.id.cell_container }.performClick()
        driver.settle()
        val window = driver.activity as YLPointCardFullScreenActivity
        val root = window.supportFragmentManager.fragments.single() as YLRootFragment
        val page = root.childFragmentManager.fragments.single() as YLCustomDetailFragment
        assertEquals("${server.url}static/pointcard/info.html", page.webView!!.url)

        // The page leads to the legal screen: the window hands it back and the main screen opens it.
        val legal = YLLink().apply { href = "${server.url}api/content/legal"; type = "legal" }
        YLRedirectConfig.from(page).fakeEntry(legal).redirect()
        assertTrue(window.isFinishing)
        driver.settle()
        driver.settle { texts(main.window.decorView).contains("Privacy policy") }
        assertTrue(texts(main.window.decorView).contains("Privacy policy"))
    }
}
