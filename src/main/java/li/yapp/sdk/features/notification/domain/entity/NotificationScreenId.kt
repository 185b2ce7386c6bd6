package li.yapp.sdk.features.notification.domain.entity

/** The id the notification screen is tracked under. */
data class NotificationScreenId(val value: String)
