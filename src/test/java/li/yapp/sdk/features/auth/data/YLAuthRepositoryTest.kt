/*
 * Builds YLAuthRepository on the app's own network service, pointed at the content server through
 * a system property. One test checks that the sign-in screen data comes from the stubs. The other
 * checks that a 400 answer to the email request becomes a failure whose message is the server's
 * body.
 */
package li.yapp.sdk.features.auth.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import contentserver.ContentServer
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.network.NetworkModule
import li.yapp.sdk.features.auth.data.api.mapper.AuthJSONMapper
import okhttp3.mockwebserver.MockResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLAuthRepositoryTest {
    private val server = ContentServer(File("stubs/content")).start()

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun repository(): YLAuthRepository {
        // Set before the service is built, so its requests go to the content server.
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        val application = ApplicationProvider.getApplicationContext<Application>()
        val service = NetworkModule().service(application)
        return YLAuthRepository(YLAuthRemoteDataSource(service), AuthJSONMapper(application), service)
    }

    @Test
    fun signInScreenContentComesFromTheServer() {
        val data = runBlocking { repository().reloadData() }.getOrThrow()

        assertEquals("Member sign-in", data.title)
    }

    @Test
    fun anAddressTheServerRefusesGivesTheServersMessage() {
        server.on("POST", Regex("/api/auth/device_relation")) {
            MockResponse().setResponseCode(400).setBody("This address is not a member.")
        }

        val result = runBlocking { repository().sendEmail("nobody@example.com") }

        assertEquals("This address is not a member.", result.exceptionOrNull()?.message)
        // The request body sends the address as JSON under the key email.
        assertEquals("""{"email":"nobody@example.com"}""", server.requests.last().body.readUtf8())
    }
}
