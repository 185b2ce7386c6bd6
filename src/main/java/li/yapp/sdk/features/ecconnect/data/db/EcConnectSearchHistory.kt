package li.yapp.sdk.features.ecconnect.data.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A keyword searched in the shop, stamped with the time it was last searched. */
@Entity(tableName = "ec_connect_search_history")
data class EcConnectSearchHistory(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,
    var keyword: String,
    var updatedAt: Long = 0,
)
