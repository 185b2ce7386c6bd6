/*
 * With authentication switched off, AuthenticationManager reports it disabled and passes true to
 * the isSignedIn callback.
 */
package li.yapp.sdk.features.auth

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticationManagerTest {
    @Test
    fun withAuthSwitchedOffEveryUserCountsAsSignedIn() {
        val manager = AuthenticationManager(ApplicationProvider.getApplicationContext())
        var signedIn: Boolean? = null
        manager.isSignedIn { signedIn = it }
        assertFalse(manager.isAuthEnabled())
        // The callback has already run when isSignedIn returns, so the test reads it without
        // waiting.
        assertEquals(true, signedIn)
    }
}
