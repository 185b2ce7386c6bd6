/*
 * Turns a geofence transition broadcast into notifications. It reads the geofencing event from the
 * intent, parses the notification entries carried as a JSON string in the "entries" extra, and for
 * each triggering geofence whose request id matches an entry id, posts that entry through the
 * injected notifier on the application coroutine scope. A missing event, an error event, or a
 * missing geofence list, extras or entries string ends processing silently.
 */
package li.yapp.sdk.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.di.ApplicationCoroutineScope
import li.yapp.sdk.features.notification.YLNotifier
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON

@AndroidEntryPoint(BroadcastReceiver::class)
class YLGeoFenceBroadcastReceiver : Hilt_YLGeoFenceBroadcastReceiver() {

    @Inject
    lateinit var notifier: YLNotifier

    @ApplicationCoroutineScope
    @Inject
    lateinit var applicationCoroutineScope: CoroutineScope

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects notifier and the scope in onReceive, so this call must come
        // before either is used.
        super.onReceive(context, intent)

        val event = GeofencingEvent.fromIntent(intent)

        if (event == null) {
            return
        }

        if (event.hasError()) {
            return
        }

        val transitionType = event.geofenceTransition
        val geoFenceList = event.triggeringGeofences ?: return

        val bundle = intent.extras ?: return
        val json = bundle.getString("entries") ?: return
        val type = object : TypeToken<List<YLNotificationJSON.Entry>>() {}.type

        val entries: List<YLNotificationJSON.Entry> =
            YLGsonUtil.gson().fromJson(json, type)

        // Only enter and exit transitions notify; dwell and any other transition value are
        // ignored.
        if (transitionType == Geofence.GEOFENCE_TRANSITION_ENTER ||
            transitionType == Geofence.GEOFENCE_TRANSITION_EXIT
        ) {
            geoFenceList.forEach { geoFence ->
                val requestId = geoFence.requestId

                // With duplicate ids only the first matching entry notifies, and an entry with an
                // empty id never matches.
                val entry = entries.firstOrNull { it.id.isNotEmpty() && it.id == requestId }
                entry?.let {
                    // The work runs on the application scope off the main thread, so it is not
                    // tied to this short onReceive call.
                    applicationCoroutineScope.launch(Dispatchers.Default) {
                        notifier.notifyGeoMessage(it)
                    }
                }
            }
        }

    }

    companion object
}
