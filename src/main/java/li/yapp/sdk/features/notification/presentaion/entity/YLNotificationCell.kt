package li.yapp.sdk.features.notification.presentaion.entity

import android.view.View
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import li.yapp.sdk.model.gson.YLLink

/**
 * One row of the notification history: the message, its date and image; a tap opens its link.
 */
class YLNotificationCell(
    val summary: String?,
    val date: Date,
    val imageUrl: String?,
    val link: YLLink?,
    private val listener: Listener,
) {
    interface Listener {
        fun onOpen(cell: YLNotificationCell)
        fun onClick(cell: YLNotificationCell)
    }

    val dateText: String
        get() = SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(date)

    val hasImage: Boolean
        get() = !imageUrl.isNullOrEmpty()

    fun sendEventForNotificationOpen() {
        listener.onOpen(this)
    }

    fun onClick(view: View) {
        listener.onClick(this)
    }

    companion object {
        const val DATE_FORMAT = "yyyy/MM/dd HH:mm"
    }
}
