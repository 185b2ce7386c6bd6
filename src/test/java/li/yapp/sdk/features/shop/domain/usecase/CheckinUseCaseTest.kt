/*
 * Runs CheckinUseCase end to end against the content server. The repository is built by hand
 * around the app's Hilt-provided service. A position near the sample shop returns that one shop
 * with its transition URL, and a distant position returns an empty list. checkinRoutes records the
 * shops each request was answered with. Once the server is shut down, the use case returns null
 * instead of throwing.
 */
package li.yapp.sdk.features.shop.domain.usecase

import androidx.test.core.app.ApplicationProvider
import contentserver.ContentServer
import contentserver.checkinRoutes
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.features.shop.data.CheckinRemoteDataSource
import li.yapp.sdk.features.shop.data.CheckinRepository
import li.yapp.sdk.features.shop.data.api.mapper.CheckinMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CheckinUseCaseTest {
    @Test
    fun nearShopIsCheckedInFarGetsNoShopServerDownGetsNull() = runBlocking {
        val content = File("stubs/content")
        val server = ContentServer(content).start()
        val checkins = server.checkinRoutes(content)
        // The endpoint property is set before the service is fetched from the entry point below.
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        val service = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), ApplicationEntryPoint::class.java).service()
        val useCase = CheckinUseCase(CheckinRepository(CheckinRemoteDataSource(service), CheckinMapper()))
        val link = "${server.url}api/checkin/sample"

        val near = useCase.requestCheckin(link, "35.6718", "139.7651")
        assertEquals(listOf("Ginza shop"), near?.map { it.title })
        assertEquals("${server.url}screens/checkin", near?.single()?.transitionUrl)
        assertEquals(emptyList<String>(), useCase.requestCheckin(link, "34.70", "135.50")?.map { it.title })
        // Both calls were recorded in order: the first with the shop, the second with none.
        assertEquals(listOf(listOf("Ginza shop"), emptyList()), checkins.map { it.shops })

        server.shutdown()
        assertNull(useCase.requestCheckin(link, "35.6718", "139.7651"))
    }
}
