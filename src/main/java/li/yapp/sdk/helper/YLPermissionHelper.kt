package li.yapp.sdk.helper

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Runtime permissions of the app's screens. A request goes through the fragment, so its result
 * comes back to that fragment's onRequestPermissionsResult with [REQUEST_CODE].
 */
object YLPermissionHelper {

    const val REQUEST_CODE = 10

    enum class Permission(val manifestName: String) {
        CAMERA(Manifest.permission.CAMERA),
    }

    fun hasPermissions(context: Context, permissions: List<Permission>): Boolean =
        permissions.all {
            ContextCompat.checkSelfPermission(context, it.manifestName) == PackageManager.PERMISSION_GRANTED
        }

    /**
     * Asks for [permissions]; with [onlyMissing], those already granted are left out of the request.
     */
    @Suppress("DEPRECATION")
    fun requestPermissions(fragment: Fragment, permissions: List<Permission>, onlyMissing: Boolean) {
        val context = fragment.context ?: return
        val names = permissions
            .filter { !onlyMissing || !hasPermissions(context, listOf(it)) }
            .map { it.manifestName }
        if (names.isNotEmpty()) {
            fragment.requestPermissions(names.toTypedArray(), REQUEST_CODE)
        }
    }

    fun isGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
