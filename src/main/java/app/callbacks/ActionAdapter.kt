/*
 * Wraps one payload in a single callback object that serves as a data listener, a checked action
 * and an emitter subscribe handler, with kind choosing the branch in invoke and run. subscribe
 * ignores kind: it treats the payload as a URL string, sends a GET, and completes the emitter only
 * when the status is 2xx. invoke forwards media metadata for kind 0. run identifies the tracked
 * user for kind 2 and otherwise hides a progress dialog.
 */
package app.callbacks

import analytics.PlaybackAnalyticsListener
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation
import completable.EmitterCompletable.ActionEmitter
import functions.CheckedAction
import listeners.ListenerRegistry.DataListener
import li.yapp.sdk.core.data.YLBigBangRepository
import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface
import li.yapp.sdk.support.YLKarteTracker
import player.PlaybackPlayer
import sources.EmitterSubscribeHandler
import java.net.HttpURLConnection
import java.net.URL

// Callback shared by several call sites; [kind] selects the behaviour.
class ActionAdapter<T: Any>(private val kind: Int, private val payload: T) :
	DataListener<Any>, CheckedAction, EmitterSubscribeHandler {

	override fun subscribe(emitter: ActionEmitter) {
		// The payload must be a String here; any other type fails the cast before a connection is
		// opened.
		val url = URL(payload as String)
		val conn = URLConnectionInstrumentation.openConnection(url.openConnection()) as HttpURLConnection
		conn.requestMethod = "GET"
		conn.connectTimeout = 3000
		conn.readTimeout = 30000
		try {
			conn.connect()

			val status = conn.responseCode
			// For example, 204 passes, while 304 or 500 throws.
			if(status !in 200..299) {
				throw Exception("エラー: status code=$status")
			}
		} finally {
			// The finally block disconnects on success and on the thrown error alike, so the
			// connection is released before the exception leaves subscribe.
			conn.disconnect() // httpクライアント解放
		}
		// Reached only when no exception was thrown, so a failed request never completes the
		// emitter.
		emitter.complete()
	}

	override fun invoke(listener: Any) {
		when (kind) {
			0 -> {
				// Kind 0 expects a bridge payload and reads the current metadata from its owner at
				// call time.
				val bridge = payload as PlaybackPlayerImpl.ListenerBridge
				(listener as PlaybackPlayer.Listener).onMediaMetadataChanged(bridge.owner.mediaMetadata)
			}

			else -> {
				listener as PlaybackAnalyticsListener
			}
		}
	}

	override fun run() {
		when (kind) {
			2 -> {
				// Only kind 2 identifies the user; every other kind, including 0 and 1, hides the
				// dialog.
				YLKarteTracker.identify((payload as YLBigBangRepository).karteIdentity)
			}

			else -> {
				(payload as YLProgressDialogInterface).hideProgressDialog()
			}
		}
	}
}
