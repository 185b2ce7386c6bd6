/*
 * Sends YLGeoFenceBroadcastReceiver the broadcasts Play services would send for geofence events
 * and checks, through the shadow NotificationManager, which notifications it posts. registered
 * builds the receiver intent holding the sample notification entries as JSON. crossed adds a
 * transition type and one serialized geofence under the extras GeofencingEvent.fromIntent reads.
 * notifications lists each posted notification's title and text.
 */
package li.yapp.sdk.core.receiver

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.internal.safeparcel.SafeParcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLGeoFenceBroadcastReceiverTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** The intent a geofence registration hands Play services: the receiver, with the messages (the sample notification entries). */
    private fun registered(): Intent {
        // The entries come from the same stub file the content server serves, parsed and written
        // again as JSON with the app's Gson.
        val entries = YLGsonUtil.gson().fromJson(File("stubs/content/api/notification.json").readText(), YLNotificationJSON::class.java).feed.entry
        return Intent(app, YLGeoFenceBroadcastReceiver::class.java).putExtra("entries", YLGsonUtil.gson().toJson(entries))
    }

    /** What Play services adds to it when the device crosses the geofence [requestId] (the extras GeofencingEvent.fromIntent reads). */
    private fun crossed(transition: Int, requestId: String): Intent {
        // Only the request id and the transition matter here; the region and expiry are set
        // because Geofence.Builder will not build without them.
        val geofence = Geofence.Builder().setRequestId(requestId).setCircularRegion(35.6718, 139.7651, 200f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setLoiteringDelay(60_000).setTransitionTypes(transition).build()
        return registered()
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(SafeParcelableSerializer.serializeToBytes(geofence as SafeParcelable)))
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        .map { it.extras.getString(Notification.EXTRA_TITLE) to it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() }

    @Test
    fun enteringAMessagesPlaceShowsItsNotification() {
        driver.launch()

        app.sendBroadcast(crossed(Geofence.GEOFENCE_TRANSITION_ENTER, "n1"))
        driver.settle { notifications().isNotEmpty() }

        // Entering geofence n1 posts exactly one notification, the Welcome entry's title and text.
        assertEquals(listOf("Welcome" to "Welcome to the sample shop app."), notifications())
    }

    @Test
    fun anErrorOrADwellShowsNothing() {
        // The error code extra makes this broadcast an error event, so it should post nothing.
        app.sendBroadcast(registered().putExtra("gms_error_code", GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE))
        app.sendBroadcast(crossed(Geofence.GEOFENCE_TRANSITION_DWELL, "n1"))
        app.sendBroadcast(crossed(Geofence.GEOFENCE_TRANSITION_EXIT, "n2"))
        // Waiting for Spring sale lets the exit for n2 finish. The equality below then shows that
        // the error and the dwell posted nothing.
        driver.settle { notifications().any { it.first == "Spring sale" } }

        assertEquals(listOf("Spring sale" to "Spring sale starts today: 20% off everything."), notifications())
    }
}
