/*
 * Runs YLPointCardViewModel against a local content server and checks three outcomes. A known
 * member gets the portrait layout, points and barcode. No member raises a login event. An unknown
 * member or a lost network puts the screen into Offline mode. Each test builds its own view model
 * with viewModel, which sets the endpoint and member id before it creates the repository. Results
 * arrive asynchronously, so each test calls reload and then polls with waitFor until the value it
 * watches is set.
 */
package li.yapp.sdk.features.point2.presentation.viewmodel

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import contentserver.ContentServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.network.NetworkModule
import li.yapp.sdk.features.point2.data.YLPointCardRepository
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout
import li.yapp.sdk.features.point2.domain.value.CodeType
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLPointCardViewModelTest {
    private val content = File("stubs/content")
    private val server = ContentServer(content).start()
    private val application = ApplicationProvider.getApplicationContext<Application>()

    private fun viewModel(memberId: String?): YLPointCardViewModel {
        // Points the API endpoint property at this test's server before the repository and its
        // service are created below.
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        // A null id means a visitor who has not logged in; noMemberAsksForTheLoginPage depends on
        // this.
        YLDefaultManager.getInstance(application).externalMemberId = memberId
        val repository = YLPointCardRepository(application, NetworkModule().service(application))
        return YLPointCardViewModel(application, repository, "${server.url}api/pointcard2/card", false)
    }

    /**
     * Polls for up to 10,000 ms and idles the main looper each round so posted results are
     * delivered. On timeout it returns quietly and leaves the next assertion to fail.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun memberSeesPointsAndCodes() {
        val viewModel = viewModel("M0001")
        viewModel.reload()
        waitFor { viewModel.layout.value != null }

        assertEquals(YLPointCardViewModel.Layout.Portrait, viewModel.layout.value)
        val points = viewModel.getSecondGroup().value!!.components!!.single() as PointCardLayout.PointComponent
        assertEquals("1,250", points.text)
        assertEquals("pt", points.unit)
        assertEquals(PointCardLayout.Barcode(CodeType.CODE128, "490000000001"), viewModel.getBarcode().value)
        // The last recorded request carries the stored member id as its only query.
        assertEquals("external_member_id=M0001", server.requests.last().requestUrl?.query)
    }

    @Test
    fun noMemberAsksForTheLoginPage() {
        val viewModel = viewModel(null)
        viewModel.reload()
        waitFor { viewModel.title.value != null }
        // The login event is read from a flow with a 1-second timeout, so a missing event fails
        // the test instead of hanging it.
        val info = runBlocking { withTimeout(1_000) { viewModel.loginEvent.first() } }

        assertEquals("${server.url}member/login", info.loginUrl)
        assertEquals("pointcard_login", info.mimeType)
    }

    @Test
    fun unknownMemberGetsTheServerErrorAndNoNetworkTheOfflineMessage() {
        val unknown = viewModel("M9999")
        unknown.reload()
        waitFor { unknown.screen.value is YLPointCardViewModel.Mode.Offline }
        // The server answers M9999 with a 404, which shows as the Offline title "Error 404".
        assertEquals("Error 404", (unknown.screen.value as YLPointCardViewModel.Mode.Offline).title)

        // With the server down and no active network, the next reload fails before any HTTP reply,
        // so the Offline title is empty instead of holding an error code.
        server.shutdown()
        shadowOf(application.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = viewModel("M0001")
        offline.reload()
        waitFor { offline.screen.value is YLPointCardViewModel.Mode.Offline }
        assertEquals("", (offline.screen.value as YLPointCardViewModel.Mode.Offline).title)
    }
}
