/*
 * A Room query that empties the news search history table in one statement.
 */
package li.yapp.sdk.features.news.data.db

import androidx.room.Dao
import androidx.room.Query

@Dao
interface NewsSearchHistoryDao {
    @Query("DELETE FROM news_search_history")
    suspend fun deleteAll()
}
