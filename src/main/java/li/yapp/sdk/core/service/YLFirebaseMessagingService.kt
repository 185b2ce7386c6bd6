/*
 * Receives Firebase Cloud Messaging events. A new token is sent to the server together with the
 * activation code. Each data message that has a message text is shown through the injected
 * notifier.
 */
package li.yapp.sdk.core.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.R
import li.yapp.sdk.config.YLActivationCodeManager
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import li.yapp.sdk.features.notification.YLNotifier
import li.yapp.sdk.support.YLFirebase
import javax.inject.Inject

/**
 * プッシュ通知の受け口。トークンが更新されたらサーバーに登録し直し、届いた通知を表示する。
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class YLFirebaseMessagingService : Hilt_YLFirebaseMessagingService() {

    @Inject
    lateinit var requestCacheObservable: RequestCacheObservable

    @Inject
    lateinit var notifier: YLNotifier

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        YLFirebase.sendToken(
            applicationContext,
            requestCacheObservable,
            YLActivationCodeManager.getInstance(applicationContext).activationCode
        )
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        val data = message.data
        // A push without a message key shows nothing.
        val text = data["message"] ?: return
        // The notification id is the hash of data id, or of the text when id is absent, so pushes
        // with the same id replace each other. The title falls back to the app name.
        notifier.notify(data["id"]?.hashCode() ?: text.hashCode(), data["title"] ?: getString(R.string.app_name), text)
    }
}
