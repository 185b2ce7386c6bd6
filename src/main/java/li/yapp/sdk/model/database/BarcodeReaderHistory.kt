package li.yapp.sdk.model.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One code read by the barcode reader. [completion] is the reader's completion setting it was read
 * under, so each reader keeps its own history.
 */
@Entity(tableName = "barcode_reader_history")
data class BarcodeReaderHistory(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,
    @ColumnInfo(name = "completion")
    val completion: String,
    @ColumnInfo(name = "code")
    val code: String,
    @ColumnInfo(name = "created_at")
    val createdAt: Long,
)
