package li.yapp.sdk.features.freelayout.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A keyword searched in a page's search bar, stamped with the time it was last searched. */
@Entity(tableName = "search_bar_history")
data class SearchBarHistory(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var keyword: String,
    var updatedAt: Long = 0,
)
