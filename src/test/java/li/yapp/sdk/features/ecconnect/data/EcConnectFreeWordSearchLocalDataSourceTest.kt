/*
 * Builds the repository on the local data source over the in-memory DAO, saves one keyword twice,
 * and checks that one row is left with a newer stamp. deleteAll must then leave no history.
 */
package li.yapp.sdk.features.ecconnect.data

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class EcConnectFreeWordSearchLocalDataSourceTest {
    @Test
    fun savingAKeywordAgainReusesItsRowAndRestampsIt() = runBlocking {
        val dao = FakeEcConnectSearchHistoryDao()
        val repository = YLEcConnectFreeWordSearchRepository(EcConnectFreeWordSearchLocalDataSource(dao))
        repository.saveHistory("shirt")
        val firstStamp = dao.rows.values.single().updatedAt
        // Lets the clock move, so the second save's stamp can be strictly greater.
        Thread.sleep(2)
        repository.saveHistory("shirt")

        assertEquals(1, dao.rows.size)
        assert(dao.rows.values.single().updatedAt > firstStamp)
        repository.deleteAll()
        // 30 is only a limit well above the row count.
        assertEquals(0, repository.findLatestHistoriesOf(30).size)
    }
}
