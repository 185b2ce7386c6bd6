/*
 * Stores barcode reads in the database through the DAO, keyed by completion.
 */
package li.yapp.sdk.features.barcode.data

import javax.inject.Inject
import li.yapp.sdk.model.database.BarcodeReaderHistory
import li.yapp.sdk.model.database.BarcodeReaderHistoryDao

class YLBarcodeReaderHistoryLocalDataSource @Inject constructor(
    private val dao: BarcodeReaderHistoryDao
) {
    suspend fun saveHistory(completion: String, code: String) {
        // createdAt is the wall-clock time in milliseconds at insert, later formatted for the
        // history rows.
        dao.insert(BarcodeReaderHistory(completion = completion, code = code, createdAt = System.currentTimeMillis()))
    }

    suspend fun findHistoriesOf(completion: String): List<BarcodeReaderHistory> = dao.findAllOf(completion)

    suspend fun deleteAll() {
        dao.deleteAll()
    }
}
