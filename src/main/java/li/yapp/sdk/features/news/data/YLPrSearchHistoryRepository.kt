/*
 * Passes the request to clear all news search history to local storage.
 */
package li.yapp.sdk.features.news.data

import javax.inject.Inject

class YLPrSearchHistoryRepository @Inject constructor(
    private val localDataSource: YLPrSearchHistoryLocalDataSource
) {
    suspend fun deleteAll() = localDataSource.deleteAll()
}
