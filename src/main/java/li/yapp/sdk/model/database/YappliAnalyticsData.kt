package li.yapp.sdk.model.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * データハブへ送る前のアナリティクスデータ (1 行 1 件)
 *
 * @param dataJson YLAnalyticsRequest.Data の JSON
 * @param timestamp 記録日時 (yyyy-MM-dd'T'HH:mm:ssXXX)
 */
@Entity(tableName = "yappli_analytics_data")
data class YappliAnalyticsData(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    val dataJson: String,
    val timestamp: String
)
