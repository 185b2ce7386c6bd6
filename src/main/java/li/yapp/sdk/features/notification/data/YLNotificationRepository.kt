package li.yapp.sdk.features.notification.data

import android.app.Application
import java.util.Date
import javax.inject.Inject
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.notification.domain.entity.YLNotification

/**
 * The notification history: the server's list, kept in the local log; the log alone when the
 * server cannot be reached.
 */
class YLNotificationRepository @Inject constructor(
    private val remoteDataSource: YLNotificationRemoteDataSource,
    private val localDataSource: YLNotificationLocalDataSource,
    private val application: Application,
) {
    data class History(
        val id: String,
        val title: String?,
        val notifications: List<YLNotification>,
        val isCache: Boolean,
    )

    suspend fun getHistory(url: String?): Result<History> {
        val remote = remoteDataSource.requestNotifications(url)
        val json = remote.getOrNull()
        if (json != null) {
            val notifications = json.feed.entry.map { it.toNotification() }
            localDataSource.save(notifications)
            return Result.success(History(json.feed.id, json.feed.title, notifications, false))
        }
        val log = localDataSource.load()
        if (log.isNotEmpty()) {
            return Result.success(History("", null, log, true))
        }
        return Result.failure(remote.exceptionOrNull() ?: IllegalStateException())
    }

    /** Logs a message received on this device so the history shows it. */
    suspend fun saveReceived(entry: YLNotificationJSON.Entry) {
        localDataSource.save(listOf(entry.toNotification()))
    }

    private fun YLNotificationJSON.Entry.toNotification() = YLNotification(
        id = id,
        summary = summary ?: title,
        date = updated ?: Date(),
        imageUrl = content?.src,
        link = link.firstOrNull(),
    )
}
