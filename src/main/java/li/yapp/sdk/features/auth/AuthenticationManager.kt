/*
 * Reports sign-in state through a callback and asks YLFirebaseAuthentication only when the
 * y4b_auth_enabled string resource equals "1". Email lookup and sign-out are always forwarded.
 */
package li.yapp.sdk.features.auth

import android.content.Context

import li.yapp.sdk.R
import li.yapp.sdk.features.auth.data.firebase.YLFirebaseAuthentication

/**
 * Authentication管理クラス
 */
class AuthenticationManager(private val context: Context) {

    suspend fun getEmail(): String = YLFirebaseAuthentication.getEmail()

    fun isAuthEnabled(): Boolean {
        return context.getString(R.string.y4b_auth_enabled) == "1"
    }

    fun isSignedIn(result: (Boolean) -> Unit) {
        if(isAuthEnabled()) {
            YLFirebaseAuthentication.isSignedIn(context, result)
        }else {
            // With authentication disabled, the callback gets true at once and no Firebase call is
            // made.
            result(true)
        }
    }

    fun signOut(result: (Boolean) -> Unit) {
        return YLFirebaseAuthentication.signOut(result)
    }
}
