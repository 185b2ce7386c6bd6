/*
 * Checks RequestObservable.request against the ContentServer using a YLProgressDialogInterface
 * stub. The stub records show and hide, and runs requests with a plain OkHttpClient that fails on
 * any non-success status. One test gets the tab bar JSON parsed; the other has a 404 passed to the
 * error consumer. Both require progress to be shown and then hidden exactly once.
 */
package li.yapp.sdk.core.rx.request

import android.os.Looper
import contentserver.ContentServer
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RequestObservableTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val events = mutableListOf<String>()
    private val progress = object : YLProgressDialogInterface {
        override fun showProgressDialog() { events += "show" }
        override fun hideProgressDialog() { events += "hide" }
        override fun callRequestCache(requestBuilder: Request.Builder): Observable<Response> =
            Observable.fromCallable {
                // check throws with a message holding the status code, so a 404 becomes an error
                // whose message contains 404.
                OkHttpClient().newCall(requestBuilder.build()).execute().also { check(it.isSuccessful) { "HTTP ${it.code}" } }
            }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Polls for up to 10 seconds, idling the main looper on each pass so callbacks posted to it
     * run. On timeout it returns without failing and leaves the asserts to catch it.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun showsProgressParsesTheAnswerAndHidesProgress() {
        var tabbar: YLTabbarJSON? = null
        RequestObservable(server.url + "api/content/tabbar", YLTabbarJSON::class.java, Consumer { tabbar = it }, Consumer { throw it })
            .request(progress, null)
        // Waiting for both events as well as the result makes sure hide is recorded before the
        // order is checked.
        await { tabbar != null && events.size == 2 }

        assertEquals("Home", tabbar!!.feed.entry.first().title)
        assertEquals(listOf("show", "hide"), events)
    }

    @Test
    fun anAnswerThatFailsGoesToOnErrorAndHidesProgress() {
        var error: Throwable? = null
        RequestObservable(server.url + "api/content/none", YLTabbarJSON::class.java, Consumer { }, Consumer { error = it })
            .request(progress, null)
        // The error alone is not enough; waiting for two events makes sure progress is hidden on
        // the failure path too.
        await { error != null && events.size == 2 }

        assertTrue(error!!.message!!.contains("404"))
        assertEquals(listOf("show", "hide"), events)
    }
}
