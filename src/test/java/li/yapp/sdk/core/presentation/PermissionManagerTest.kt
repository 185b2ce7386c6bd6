/*
 * Checks PermissionManager's permission states on a Robolectric activity that is only created.
 * Before the location permissions are granted, allGranted is false and every location permission
 * is listed as still to request. After the shadow grants both, allGranted is true.
 */
package li.yapp.sdk.core.presentation

import android.Manifest
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionManagerTest {
    @Test
    fun locationNeedsRequestUntilGranted() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).create()
        val activity = controller.get()
        val manager = PermissionManager(activity, activity.lifecycle) { activity }

        val before = manager.checkPermissionStates(PermissionManager.locationPermissions)
        assertFalse(before.allGranted)
        assertEquals(PermissionManager.locationPermissions, before.requireRequestPermissions)

        // Granting through the shadow changes what the activity reports as granted, without any
        // dialog.
        shadowOf(activity).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        assertTrue(manager.checkPermissionStates(PermissionManager.locationPermissions).allGranted)
    }
}
