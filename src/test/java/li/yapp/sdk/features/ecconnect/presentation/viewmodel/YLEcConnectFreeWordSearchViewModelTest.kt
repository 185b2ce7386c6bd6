/*
 * Runs the keyword screen's view model on the fake DAO. A search trims the keyword, keeps the
 * other conditions and sets a Search action, and the history is read after the enter transition
 * ends. An empty keyword clears the previous one and stores nothing.
 */
package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import li.yapp.sdk.features.ecconnect.data.EcConnectFreeWordSearchLocalDataSource
import li.yapp.sdk.features.ecconnect.data.FakeEcConnectSearchHistoryDao
import li.yapp.sdk.features.ecconnect.data.YLEcConnectFreeWordSearchRepository
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel.Action
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import android.os.Looper

@RunWith(AndroidJUnit4::class)
class YLEcConnectFreeWordSearchViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty DAO.
     */
    private val dao = FakeEcConnectSearchHistoryDao()
    private val viewModel = YLEcConnectFreeWordSearchViewModel(
        YLEcConnectFreeWordSearchRepository(EcConnectFreeWordSearchLocalDataSource(dao))
    )

    @Test
    fun aKeywordSearchLandsInTheHistoryAndKeepsTheOtherConditions() {
        viewModel.setup(SearchParam(sort = "price_asc"))
        // The surrounding spaces are trimmed off before the search.
        viewModel.freeWord.value = " shirt "
        viewModel.search()
        // Runs the main-thread work the search posted, so the action is set.
        shadowOf(Looper.getMainLooper()).idle()

        // The sort from setup is kept beside the new keyword.
        assertEquals(Action.Search(SearchParam(freeWord = "shirt", sort = "price_asc")), viewModel.action.value)
        // The test reads the history only after this call.
        viewModel.onEndEnterTransitionAnimation()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("shirt"), viewModel.histories.value)
    }

    @Test
    fun anEmptyKeywordClearsTheKeywordAndSavesNothing() {
        viewModel.setup(SearchParam(freeWord = "old"))
        viewModel.freeWord.value = ""
        viewModel.search()
        shadowOf(Looper.getMainLooper()).idle()

        // The old keyword is replaced by null, not by an empty string.
        assertEquals(Action.Search(SearchParam(freeWord = null)), viewModel.action.value)
        // runBlocking calls the suspend DAO directly: nothing was saved.
        assertEquals(0, runBlocking { dao.findLatestHistoriesOf(30) }.size)
    }
}
