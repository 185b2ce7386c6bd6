/*
 * Builds and posts one notification per notify call; a geofence entry is saved through the use
 * case first and then posted the same way. The id serves both as the notification id and as the
 * PendingIntent request code, so a later post with the same id replaces the earlier notification
 * and its tap intent. The channel is created before every post; on Android O and later, creating
 * it again leaves an existing channel as it is.
 */
package li.yapp.sdk.features.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import li.yapp.sdk.R
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import li.yapp.sdk.features.notification.domain.usecase.YLNotificationUseCase

/**
 * Shows the app's notifications on the default channel; a tap opens the app. A geofence message is
 * also kept in the notification history.
 */
@Singleton
class YLNotifier @Inject constructor(
    private val notificationUseCase: YLNotificationUseCase,
    @ApplicationContext private val context: Context
) {

    /**
     * Saved before posting, so if saving throws, nothing is posted.
     */
    suspend fun notifyGeoMessage(entry: YLNotificationJSON.Entry) {
        notificationUseCase.saveReceived(entry)
        // The hash of the entry's id is used, so the same entry always lands on the same
        // notification; a missing title falls back to the app name.
        notify(entry.id.hashCode(), entry.title ?: context.getString(R.string.app_name), entry.summary)
    }

    fun notify(id: Int, title: String, message: String?) {
        createDefaultChannel()
        val channelId = context.getString(R.string.notification_channel_default_id)
        // Null when the package has no launcher activity; the notification is then posted without
        // a tap action.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val contentIntent = launch?.let {
            // FLAG_UPDATE_CURRENT refreshes an existing intent with the same request code, and
            // FLAG_IMMUTABLE is required for apps targeting Android 12 and later.
            PendingIntent.getActivity(context, id, it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        val notification = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        // The failure is swallowed: the call returns normally and no notification appears.
        try {
            NotificationManagerCompat.from(context).notify(id, notification)
        } catch (e: SecurityException) {
            // The user has not allowed notifications.
        }
    }

    private fun createDefaultChannel() {
        // Channels exist only from Android O; before that, the notification is posted without one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        manager.createNotificationChannel(
            NotificationChannel(
                context.getString(R.string.notification_channel_default_id),
                context.getString(R.string.notification_channel_default_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
        )
    }
}
