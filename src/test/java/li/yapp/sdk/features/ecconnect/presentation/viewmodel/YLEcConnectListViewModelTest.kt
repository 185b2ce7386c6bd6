/*
 * Builds the product list view model by hand, with the real repository, mappers and favorites on
 * the app's Hilt service, pointed at the local stub server. The callback ignores navigation and
 * only notes which error snackbar was shown. The test loads the list, then changes keyword and
 * sort, then searches with no match, waiting each time with `await` until the expected state
 * shows. It ends by requiring that neither snackbar appeared.
 */
package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import contentserver.ContentServer
import dagger.hilt.android.EntryPointAccessors
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRemoteDataSource
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRepository
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.AppearanceMapper
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.DetailViewAppearanceMapper
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.FreeWordSearchViewAppearanceMapper
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.ListViewAppearanceMapper
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.SearchViewAppearanceMapper
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.TextAppearanceMapper
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.ThumbnailImageAppearanceMapper
import li.yapp.sdk.features.ecconnect.domain.entity.SearchInfo
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.DetailViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.FreeWordSearchInfo
import li.yapp.sdk.features.ecconnect.domain.usecase.GetEcConnectAppearanceUseCase
import li.yapp.sdk.features.ecconnect.domain.usecase.YLEcConnectListUseCase
import li.yapp.sdk.features.favorite.data.YLFavoriteRemoteDataSource
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class YLEcConnectListViewModelTest {
    private val server = ContentServer(File("stubs/content")).start()
    /**
     * Holds "list" or "favorite" for each snackbar shown, in order.
     */
    private val errors = mutableListOf<String>()

    @After
    fun tearDown() = server.shutdown()

    /**
     * The navigation methods do nothing; only the view model's own state is checked.
     */
    private val callback = object : YLEcConnectListViewModel.Callback {
        override fun closeRefreshIcon() {}
        override fun controlViewEnable(enable: Boolean) {}
        override fun openCartWeb(url: String) {}
        override fun openEcConnectFilter(searchInfo: SearchInfo) {}
        override fun openEcConnectDetail(productId: String, detailViewAppearance: DetailViewAppearance) {}
        override fun openEcConnectLiteDetail(url: String) {}
        override fun openEcConnectSearch(freeWordSearchInfo: FreeWordSearchInfo, selectedPosition: Int) {}
        override fun scrollToTop(smoothScroll: Boolean) {}
        override fun sendScreen(title: String, screenNameId: String) {}
        override fun showErrorSnackbar() { errors.add("list") }
        override fun showFavoriteErrorSnackbar() { errors.add("favorite") }
    }

    private fun viewModel(): YLEcConnectListViewModel {
        // Set before the service is taken from the app graph, so its calls go to the local server.
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, server.url)
        // One service instance backs both the product repository and the favorites.
        val service = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), ApplicationEntryPoint::class.java).service()
        val text = TextAppearanceMapper()
        // The appearance mappers are built by hand, with one text mapper passed to the list view
        // mapper.
        val repository = YLEcConnectRepository(
            YLEcConnectRemoteDataSource(service),
            AppearanceMapper(ListViewAppearanceMapper(text, ThumbnailImageAppearanceMapper()), DetailViewAppearanceMapper(), SearchViewAppearanceMapper(), FreeWordSearchViewAppearanceMapper()),
        )
        val favorites = FavoriteUseCase(YLFavoriteRepository(YLFavoriteRemoteDataSource(service, Gson())))
        // The shop tab's URL on the local server, with its title and the recording callback.
        return YLEcConnectListViewModel(
            Uri.parse("${server.url}api/v1/ecconnect/tab/shop"), "Shop", callback,
            YLEcConnectListUseCase(repository), favorites, GetEcConnectAppearanceUseCase(repository),
        )
    }

    /**
     * Polls for at most 10 seconds, running 50 ms of main-looper time, then sleeping 20 ms of real
     * time, per round. It returns quietly on timeout, so the next assertion reports the failure.
     */
    private fun YLEcConnectListViewModel.await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    @Test
    fun keywordAndSortChangeTheListAndASearchWithNoHitIsEmpty() {
        val viewModel = viewModel()
        viewModel.reloadData()
        // Cells stay null until the first load ends.
        viewModel.await { viewModel.productListCells.value != null }
        assertEquals(5, viewModel.productListCells.value!!.size)
        assertEquals("5 items", viewModel.totalCountView.value)

        viewModel.updateSearchParam(SearchParam(freeWord = "oxford", sort = "price_asc"))
        // Waits on the count text rather than the cells, which are already non-null from the first
        // load.
        viewModel.await { viewModel.totalCountView.value == "2 items" }
        // Sorted by price ascending: p002 comes before p001.
        assertEquals(listOf("p002", "p001"), viewModel.productListCells.value!!.map { it.id })

        viewModel.updateSearchParam(SearchParam(freeWord = "umbrella"))
        viewModel.await { viewModel.totalCountView.value == "0 items" }
        // No match gives an empty list, not an error.
        assertTrue(viewModel.productListCells.value!!.isEmpty())
        // Neither the list nor the favorite snackbar was shown at any point.
        assertTrue(errors.isEmpty())
    }
}
