package li.yapp.sdk.features.auth.data.firebase

import android.content.Context
import com.google.firebase.auth.FirebaseAuth

/**
 * The member's sign-in state, held by Firebase Authentication.
 */
object YLFirebaseAuthentication {

    /** The signed-in member's address, or "" when nobody is signed in. */
    suspend fun getEmail(): String = FirebaseAuth.getInstance().currentUser?.email ?: ""

    fun isSignedIn(context: Context, result: (Boolean) -> Unit) {
        result(FirebaseAuth.getInstance().currentUser != null)
    }

    fun signOut(result: (Boolean) -> Unit) {
        FirebaseAuth.getInstance().signOut()
        result(true)
    }
}
