package li.yapp.sdk.core.data.db

import androidx.room.RoomDatabase
import li.yapp.sdk.features.ecconnect.data.db.EcConnectSearchHistoryDao

/**
 * The app's database: the tables of the features' histories.
 *
 * Its @Database annotation is still off: room-compiler 2.6.1 stops on the Kotlin 2.2 metadata of the
 * DAOs ("maximum supported version is 2.0.0"), so Room makes no implementation yet and opening the
 * database fails until Room is raised to a version that reads it. The annotation it takes:
 * `@Database(entities = [EcConnectSearchHistory::class], version = 1, exportSchema = false)`.
 */
abstract class RoomDatabaseConfiguration : RoomDatabase() {
    abstract fun ecConnectSearchHistoryDao(): EcConnectSearchHistoryDao

    companion object {
        const val DATABASE_NAME = "yappli.db"
    }
}
