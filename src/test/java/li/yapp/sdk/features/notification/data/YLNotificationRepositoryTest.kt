/*
 * Builds a notification repository over a content server, using the network module's service and a
 * local data source on the IO dispatcher, and reads the notification history. A reachable server
 * gives its notifications in the served order, with isCache false. With the server shut down, and
 * nothing stored locally, the read is a failure.
 */
package li.yapp.sdk.features.notification.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import contentserver.ContentServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.network.NetworkModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLNotificationRepositoryTest {
    private val server = ContentServer(File("stubs/content")).start()

    private fun repository(): YLNotificationRepository {
        // Points the API endpoint at this test's server before the service is created.
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        val application = ApplicationProvider.getApplicationContext<Application>()
        val service = NetworkModule().service(application)
        val local = YLNotificationLocalDataSource(application, YLDefaultManager.getInstance(application), Dispatchers.IO)
        return YLNotificationRepository(YLNotificationRemoteDataSource(service), local, application)
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun historyComesFromTheServer() {
        val history = runBlocking { repository().getHistory(null) }.getOrThrow()

        // Checks the path of the last request, so the history came from the notification endpoint.
        assertEquals("/api/notification", server.requests.last().requestUrl?.encodedPath)
        assertEquals(listOf("n2", "n1"), history.notifications.map { it.id })
        assertFalse(history.isCache)
    }

    @Test
    fun noServerAndNoLogIsAFailure() {
        // Shut down before the repository is built, so no request can succeed.
        server.shutdown()

        assertTrue(runBlocking { repository().getHistory(null) }.isFailure)
    }
}
