/*
 * Passes every history call straight to the local data source, with no other source or caching in
 * between.
 */
package li.yapp.sdk.features.barcode.data

import javax.inject.Inject
import li.yapp.sdk.model.database.BarcodeReaderHistory

class YLBarcodeReaderHistoryRepository @Inject constructor(
    private val localDataSource: YLBarcodeReaderHistoryLocalDataSource
) {
    suspend fun saveHistory(completion: String, code: String) = localDataSource.saveHistory(completion, code)

    suspend fun findHistoriesOf(completion: String): List<BarcodeReaderHistory> = localDataSource.findHistoriesOf(completion)

    suspend fun deleteAll() = localDataSource.deleteAll()
}
