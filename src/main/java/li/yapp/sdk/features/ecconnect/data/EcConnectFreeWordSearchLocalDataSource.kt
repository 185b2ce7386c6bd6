/*
 * Stores free-word search keywords as history rows through the DAO, and reads back or clears that
 * history. When a keyword is saved again, its first stored row is reused and its timestamp
 * refreshed.
 */
package li.yapp.sdk.features.ecconnect.data

import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistory
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistoryDao
import javax.inject.Inject

class EcConnectFreeWordSearchLocalDataSource @Inject constructor(
    private val dao: EcConnectSearchHistoryDao
) {
    suspend fun saveKeyword(keyword: String) {
        // A repeated keyword takes the first matching row; a new keyword gets a fresh entity, so
        // updatedAt is set in both cases.
        val history = dao.findHistoryWithKeyword(keyword).firstOrNull()
            ?: EcConnectSearchHistory(keyword = keyword)

        history.updatedAt = System.currentTimeMillis()
        dao.insertOrUpdateHistory(history)
    }

    suspend fun findLatestHistoriesOf(count: Int) = dao.findLatestHistoriesOf(count)

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
