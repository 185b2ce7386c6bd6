/*
 * Hands the deletion of search bar history to the local data source and returns its result.
 */
package li.yapp.sdk.features.freelayout.data

import javax.inject.Inject

class SearchBarHistoryRepository @Inject constructor(
    private val localDataSource: SearchBarHistoryLocalDataSource
) {
    suspend fun deleteAll() = localDataSource.deleteAll()
}
