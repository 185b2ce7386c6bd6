/*
 * Keeps history rows in an insertion-ordered map by id. An insert with id 0 gets the next id, and
 * any other id replaces that row. Rows are copied when stored and when found by keyword.
 */
package li.yapp.sdk.features.ecconnect.data

import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistory
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistoryDao

/** The history table in memory, keyed by row id as Room's REPLACE does. */
class FakeEcConnectSearchHistoryDao : EcConnectSearchHistoryDao {
    /**
     * Public, so tests can read the stored rows directly.
     */
    val rows = linkedMapOf<Long, EcConnectSearchHistory>()

    /**
     * Copies, so changing a returned row leaves the stored one as it was.
     */
    override suspend fun findHistoryWithKeyword(keyword: String) = rows.values.filter { it.keyword == keyword }.map { it.copy() }

    override suspend fun insertOrUpdateHistory(history: EcConnectSearchHistory) {
        // Id 0 marks a new row and gets the largest id plus one: ids {1, 3} give 4, and an empty
        // map gives 1. The caller's object gets that id as well.
        if (history.id == 0L) history.id = (rows.keys.maxOrNull() ?: 0L) + 1
        rows[history.id] = history.copy()
    }

    /**
     * The sort is stable, so rows with equal stamps keep insertion order.
     */
    override suspend fun findLatestHistoriesOf(count: Int) = rows.values.sortedByDescending { it.updatedAt }.take(count)

    override suspend fun deleteAll() = rows.clear()
}
