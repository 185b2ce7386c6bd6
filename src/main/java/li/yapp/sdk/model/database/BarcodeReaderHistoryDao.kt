/*
 * Room access to the barcode history: it inserts rows one at a time, reads them per completion
 * setting with the newest first, and clears every reader's history at once.
 */
package li.yapp.sdk.model.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface BarcodeReaderHistoryDao {
    @Insert
    suspend fun insert(history: BarcodeReaderHistory)

    @Query("SELECT * FROM barcode_reader_history WHERE completion = :completion ORDER BY created_at DESC")
    suspend fun findAllOf(completion: String): List<BarcodeReaderHistory>

    @Query("DELETE FROM barcode_reader_history")
    suspend fun deleteAll()
}
