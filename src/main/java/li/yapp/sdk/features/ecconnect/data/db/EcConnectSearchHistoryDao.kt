/*
 * Room access to the search-history table: look up rows by keyword, insert or replace a row, read
 * the newest rows by updatedAt, and clear the table.
 */
package li.yapp.sdk.features.ecconnect.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface EcConnectSearchHistoryDao {
    @Query("SELECT * FROM ec_connect_search_history WHERE keyword = :keyword")
    suspend fun findHistoryWithKeyword(keyword: String): List<EcConnectSearchHistory>

    /**
     * Replaces only on an equal primary key; with id 0 the id is generated and a new row is added.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateHistory(history: EcConnectSearchHistory)

    @Query("SELECT * FROM ec_connect_search_history ORDER BY updatedAt DESC LIMIT :count")
    suspend fun findLatestHistoriesOf(count: Int): List<EcConnectSearchHistory>

    @Query("DELETE FROM ec_connect_search_history")
    suspend fun deleteAll()
}
