/*
 * Forwards search history saves, reads and deletion to the local data source unchanged, adding no
 * logic of its own.
 */
package li.yapp.sdk.features.ecconnect.data

import javax.inject.Inject

class YLEcConnectFreeWordSearchRepository @Inject constructor(
    private val localDataSource: EcConnectFreeWordSearchLocalDataSource
) {
    /**
     * A keyword saved before keeps its stored row and only gets a newer updatedAt.
     */
    suspend fun saveHistory(keyword: String) {
        localDataSource.saveKeyword(keyword)
    }

    suspend fun deleteAll() {
        localDataSource.deleteAll()
    }

    suspend fun findLatestHistoriesOf(count: Int) = localDataSource.findLatestHistoriesOf(count)

    companion object {
        private val TAG = YLEcConnectFreeWordSearchRepository::class.simpleName
    }
}
