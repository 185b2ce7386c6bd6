/*
 * Reads the FCM sender id from the default FirebaseApp and starts an asynchronous token request.
 * Its completion goes to TokenCompleteListener, together with the context, the
 * RequestCacheObservable and the optional activation code. The two logger objects are function
 * values over a Response and a Throwable. Each only evaluates the message, without storing or
 * returning it.
 */
package li.yapp.sdk.support

import android.content.Context
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import okhttp3.Response
import java.util.Objects
import token.TokenCompleteListener

object YLFirebase {

    private val TAG = YLFirebase::class.java.simpleName

    fun getSenderId(): String {
        // FirebaseApp.getInstance throws IllegalStateException if the default app has not been
        // initialized.
        val firebaseApp = FirebaseApp.getInstance()
        // Returns an empty string when the options hold no sender id.
        return firebaseApp.options.gcmSenderId ?: ""
    }

    fun sendToken(
        context: Context,
        requestCacheObservable: RequestCacheObservable,
        activationCode: String? = null
    ) {
        val firebaseMessaging = FirebaseMessaging.getInstance()

        // The request is asynchronous and the method returns at once. The listener runs when the
        // task completes, whether it succeeds or fails.
        firebaseMessaging.token.addOnCompleteListener(TokenCompleteListener(context, requestCacheObservable, activationCode))
    }

    object SuccessLogger : (Response?) -> Unit {
        override fun invoke (result : Response?): Unit {
            Objects.toString (result?.message)
        }
    }

    object  FailureLogger : (Throwable?) -> Unit {
        override fun invoke (e : Throwable?) {
            e?.message
        }
    }
}
