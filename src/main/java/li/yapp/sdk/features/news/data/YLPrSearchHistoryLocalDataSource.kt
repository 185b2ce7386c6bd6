/*
 * Clears the news search history by deleting every row through the Room DAO.
 */
package li.yapp.sdk.features.news.data

import javax.inject.Inject
import li.yapp.sdk.features.news.data.db.NewsSearchHistoryDao

class YLPrSearchHistoryLocalDataSource @Inject constructor(
    private val dao: NewsSearchHistoryDao
) {
    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
