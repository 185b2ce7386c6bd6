package li.yapp.sdk.features.notification.data

import javax.inject.Inject
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.model.api.YLService

/**
 * The notification history from the content server: the feed at the tab's URL, or the app's
 * history feed when the tab gives none.
 */
class YLNotificationRemoteDataSource @Inject constructor(
    private val service: YLService
) {
    suspend fun requestNotifications(url: String?): Result<YLNotificationJSON> {
        return try {
            Result.success(service.requestNotifications(url ?: DEFAULT_PATH))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        const val DEFAULT_PATH = "api/notification"
    }
}
