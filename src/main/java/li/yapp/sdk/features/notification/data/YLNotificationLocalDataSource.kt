/*
 * Stores notifications in a single SQLite table keyed by id, with dates as epoch milliseconds and
 * links serialized to JSON by Gson. save writes a whole list in one transaction and replaces any
 * row whose id already exists, so the same notification received twice keeps a single row. load
 * reads every row back, newest first. Both run on the IO dispatcher, and the helper opens the
 * database on first access.
 */
package li.yapp.sdk.features.notification.data

import android.content.ContentValues
import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.Date
import javax.inject.Inject
import li.yapp.sdk.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.notification.domain.entity.YLNotification
import li.yapp.sdk.model.gson.YLLink

/**
 * The notification log on this device (notification_log.sqlite): the last history received from
 * the server and the messages received here, shown when the server cannot be reached.
 */
class YLNotificationLocalDataSource @Inject constructor(
    application: Application,
    private val defaultManager: YLDefaultManager,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Any schema version change drops the table and recreates it, which discards the stored log.
     */
    private val helper = object : SQLiteOpenHelper(application, DB_NAME, null, DB_VERSION) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL(
                "CREATE TABLE $TABLE (id TEXT PRIMARY KEY, summary TEXT, date INTEGER NOT NULL, " +
                    "image_url TEXT, link TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            db.execSQL("DROP TABLE IF EXISTS $TABLE")
            onCreate(db)
        }
    }

    suspend fun save(notifications: List<YLNotification>) = withContext(ioDispatcher) {
        val db = helper.writableDatabase
        // One transaction makes the list all or nothing: if anything throws, endTransaction runs
        // without the success mark and every row is rolled back.
        db.beginTransaction()
        try {
            notifications.forEach { notification ->
                val values = ContentValues().apply {
                    put("id", notification.id)
                    put("summary", notification.summary)
                    put("date", notification.date.time)
                    put("image_url", notification.imageUrl)
                    put("link", notification.link?.let { YLGsonUtil.gson().toJson(it) })
                }
                // REPLACE removes the row with the same id and inserts the new one, so every
                // column is overwritten.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    /**
     * Returns an empty list when the table is empty.
     */
    suspend fun load(): List<YLNotification> = withContext(ioDispatcher) {
        val result = ArrayList<YLNotification>()
        // use closes the cursor even if reading a row throws.
        helper.readableDatabase.query(TABLE, null, null, null, null, null, "date DESC").use { cursor ->
            while (cursor.moveToNext()) {
                // A column lookup throws if the column is missing. A null link stays null; any
                // other link is parsed back into a YLLink.
                result.add(
                    YLNotification(
                        id = cursor.getString(cursor.getColumnIndexOrThrow("id")),
                        summary = cursor.getString(cursor.getColumnIndexOrThrow("summary")),
                        date = Date(cursor.getLong(cursor.getColumnIndexOrThrow("date"))),
                        imageUrl = cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
                        link = cursor.getString(cursor.getColumnIndexOrThrow("link"))
                            ?.let { YLGsonUtil.gson().fromJson(it, YLLink::class.java) },
                    )
                )
            }
        }
        result
    }

    companion object {
        const val DB_NAME = "notification_log.sqlite"
        private const val DB_VERSION = 1
        private const val TABLE = "notification_log"
    }
}
