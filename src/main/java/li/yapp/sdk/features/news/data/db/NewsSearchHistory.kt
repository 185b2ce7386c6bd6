package li.yapp.sdk.features.news.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A keyword searched in the news, stamped with the time it was last searched. */
@Entity(tableName = "news_search_history")
data class NewsSearchHistory(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var keyword: String,
    var updatedAt: Long = 0,
)
