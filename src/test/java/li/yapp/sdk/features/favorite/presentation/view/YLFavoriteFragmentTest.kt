package li.yapp.sdk.features.favorite.presentation.view

import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import contentserver.AppDriver
import contentserver.ContentServer
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class YLFavoriteFragmentTest {
    private val content: File = Files.createTempDirectory("content").toFile()
    private val server = ContentServer(content).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
        content.deleteRecursively()
    }

    @Test
    fun aSavedFavoriteIsListedAndARemovedOneLeavesTheList() {
        File("stubs/content").copyRecursively(content)
        File(content, "api/content/tabbar.json").writeText(
            """{"feed": {"entry": [{"id": "favorites", "title": "Favorites", "category": [], "content": {"src": "home.png"},
               "link": [{"href": "{{base}}api/v1/favorite/layout", "type": "favorite"}]}]}}"""
        )
        driver.launch()
        assertTrue(driver.texts().contains("No favorites yet."))

        val service = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), ApplicationEntryPoint::class.java).service()
        val favorites = FavoriteUseCase(YLFavoriteRepository(YLFavoriteRemoteDataSource(service, Gson())))
        runBlocking { favorites.setFavorite("coupon-coupons:c001", true).getOrThrow() }
        driver.settle { driver.texts().contains("10% off your next order") }
        assertTrue(driver.texts().contains("10% off your next order"))

        runBlocking { favorites.setFavorite("coupon-coupons:c001", false).getOrThrow() }
        driver.settle { driver.texts().contains("No favorites yet.") }
        assertFalse(driver.texts().contains("10% off your next order"))
    }
}
