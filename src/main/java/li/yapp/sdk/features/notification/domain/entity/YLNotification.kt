package li.yapp.sdk.features.notification.domain.entity

import java.util.Date
import li.yapp.sdk.model.gson.YLLink

/** One notification of the history, from the server or from this device's log. */
data class YLNotification(
    val id: String,
    val summary: String?,
    val date: Date,
    val imageUrl: String?,
    val link: YLLink?,
)
