package li.yapp.sdk.core.service

import com.google.firebase.messaging.FirebaseMessagingService
import dagger.hilt.android.AndroidEntryPoint
import li.yapp.sdk.config.YLActivationCodeManager
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import li.yapp.sdk.support.YLFirebase
import javax.inject.Inject

/**
 * プッシュ通知の受け口。トークンが更新されたらサーバーに登録し直す。
 */
@AndroidEntryPoint(FirebaseMessagingService::class)
class YLFirebaseMessagingService : Hilt_YLFirebaseMessagingService() {

    @Inject
    lateinit var requestCacheObservable: RequestCacheObservable

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        YLFirebase.sendToken(
            applicationContext,
            requestCacheObservable,
            YLActivationCodeManager.getInstance(applicationContext).activationCode
        )
    }
}
