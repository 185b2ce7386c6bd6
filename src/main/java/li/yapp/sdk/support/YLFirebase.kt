package li.yapp.sdk.support

import android.content.Context
import bp.g0_2
import com.google.firebase.messaging.FirebaseMessaging
import he.c_2
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import java.util.Objects
import token.TokenCompleteListener

object YLFirebase {

    private val TAG = YLFirebase::class.java.simpleName

    fun getSenderId(): String {
        val firebaseApp = c_2.b()
        firebaseApp.a()
        // Returns an empty string when c is null.
        return firebaseApp.c?.e ?: ""
    }

    fun sendToken(
        context: Context,
        requestCacheObservable: RequestCacheObservable,
        activationCode: String? = null
    ) {
        val firebaseMessaging = FirebaseMessaging.getInstance()

        // The token result goes to TokenCompleteListener; activationCode may be null.
        firebaseMessaging.c().c(TokenCompleteListener(context, requestCacheObservable, activationCode))
    }

    object SuccessLogger : (g0_2?) -> Unit {
        override fun invoke (result : g0_2?): Unit {
            Objects.toString (result?.j)
        }
    }

    object  FailureLogger : (Throwable?) -> Unit {
        override fun invoke (e : Throwable?) {
            e?.message
        }
    }
}
