/*
 * Room queue of analytics rows waiting for upload: rows are inserted, read lowest id first in
 * batches of limit, deleted row by row, and pruned by age.
 */
package li.yapp.sdk.model.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query

@Dao
interface YappliAnalyticsDataDao {

    @Insert
    suspend fun insert(data: YappliAnalyticsData)

    /**
     * Timestamps are compared as text, so date must use the rows' format and offset.
     */
    @Query("DELETE FROM yappli_analytics_data WHERE timestamp < :date")
    suspend fun deleteDataBefore(date: String)

    @Query("SELECT * FROM yappli_analytics_data ORDER BY id LIMIT :limit")
    suspend fun getData(limit: Int): List<YappliAnalyticsData>

    @Delete
    suspend fun delete(data: YappliAnalyticsData)
}
