/*
 * Room access to the search bar history table; its one query empties the table.
 */
package li.yapp.sdk.features.freelayout.data.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface SearchBarHistoryDao {
    @Query("DELETE FROM search_bar_history")
    suspend fun deleteAll()
}
