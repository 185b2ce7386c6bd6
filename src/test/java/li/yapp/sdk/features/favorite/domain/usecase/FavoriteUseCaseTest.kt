/*
 * Drives the favorite use case against a local content server, with the use case built by hand
 * over the repository and remote data source and the network service taken from the application's
 * Hilt entry point. The endpoint property is pointed at the server before the service is fetched.
 * One favorite goes through add, read as ids, read through the layout feed, and a second add that
 * removes it. The test then shuts the server down and expects a failed result.
 */
package li.yapp.sdk.features.favorite.domain.usecase

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import contentserver.CommerceRoutes
import contentserver.ContentServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FavoriteUseCaseTest {
    @Test
    fun heartAddsFavoriteThatTheFeedListsSecondTapRemovesItServerDownFails() = runBlocking {
        val content = File("stubs/content")
        val server = ContentServer(content).start()
        val routes = CommerceRoutes(server, content).install()
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        val service = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), ApplicationEntryPoint::class.java).service()
        val useCase = FavoriteUseCase(YLFavoriteRepository(YLFavoriteRemoteDataSource(service, Gson())))
        val layout = "${server.url}api/v1/favorite/layout"

        // The first add of an id not yet held reports On.Added.
        assertEquals(FavoriteUseCase.FavorState.On.Added, useCase.addFavoriteId("coupon-coupons:c002").getOrThrow())
        assertEquals(listOf("coupon-coupons:c002"), useCase.getFavoriteIds().getOrThrow())
        assertEquals(listOf("coupon-coupons:c002"), useCase.getFavoriteLayout(layout).getOrThrow().feed.entry.map { it.id })
        // Adding the same id again toggles it off, so the result is Off.Removed rather than a
        // duplicate.
        assertEquals(FavoriteUseCase.FavorState.Off.Removed, useCase.addFavoriteId("coupon-coupons:c002").getOrThrow())
        // Flattening every list the commerce routes keep checks that no list on the server still
        // holds the id.
        assertEquals(emptyList<String>(), routes.favorites.values.flatten())

        server.shutdown()
        // With the server gone the call cannot connect, and setFavorite returns a failed Result
        // instead of throwing.
        assertTrue(useCase.setFavorite("shop-p001", true).isFailure)
    }
}
