/*
 * Runs the steps to get location updates in order: ask for permissions, check the device's
 * location settings, then start updates from LocationRepository. A step that fails stops the
 * chain, and its result type names that step. The permission manager and the launcher come from
 * the caller through the assisted factory, and the repository comes from Hilt.
 */
package li.yapp.sdk.core.presentation

import android.app.Activity
import android.location.Location
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import li.yapp.sdk.core.data.LocationRepository
import li.yapp.sdk.core.presentation.extension.SynchronousActivityResultLauncher

/**
 * Asks for the location permission and the device's location settings, then hands out location
 * updates. The launcher resolves the location settings when the device can turn them on.
 */
internal class LocationManager @AssistedInject constructor(
    @Assisted private val permissionManager: PermissionManager,
    @Assisted private val launcher: SynchronousActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    private val locationRepository: LocationRepository,
) {
    @AssistedFactory
    interface Factory {
        fun create(
            permissionManager: PermissionManager,
            launcher: SynchronousActivityResultLauncher<IntentSenderRequest, ActivityResult>,
        ): LocationManager
    }

    /**
     * Success carries the updates Flow for the caller to collect; each of the two objects names
     * the step that stopped.
     */
    sealed class RequestLocationUpdatesResult {
        data class Success(val locationUpdates: Flow<Location>) : RequestLocationUpdatesResult()
        object PermissionDenied : RequestLocationUpdatesResult()
        object UseLocationSettingsDisabled : RequestLocationUpdatesResult()
    }

    suspend fun requestLocationUpdates(): RequestLocationUpdatesResult {
        val permissionResult = permissionManager.requestPermissionsIfNeed(PermissionManager.locationPermissions)
        // An approximate location is enough: only the minimum permissions must be granted.
        if (!permissionResult.grantedPermissions.containsAll(PermissionManager.minimumLocationPermissions)) {
            return RequestLocationUpdatesResult.PermissionDenied
        }
        // The lambda gets an exception that carries a resolution intent. It launches that intent
        // and waits in launchSync for the result, and only RESULT_OK counts as the settings being
        // enabled.
        val settingsEnabled = locationRepository.checkLocationSettings { exception ->
            val request = IntentSenderRequest.Builder(exception.resolution).build()
            launcher.launchSync(request).resultCode == Activity.RESULT_OK
        }
        if (!settingsEnabled) {
            return RequestLocationUpdatesResult.UseLocationSettingsDisabled
        }
        return RequestLocationUpdatesResult.Success(locationRepository.requestLocationUpdates())
    }
}
