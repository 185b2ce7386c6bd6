package li.yapp.sdk.features.shop.presentation.view

import li.yapp.sdk.core.presentation.PermissionManager

/**
 * Result of the location permission request: granted starts the location search, refused gets the
 * location error.
 */
class OnReloadClickHandler(private val fragment: GPSCheckinFragment) : (PermissionManager.PermissionRequestResult) -> Unit {
    override fun invoke(result: PermissionManager.PermissionRequestResult) {
        if (result.allGranted) {
            fragment.startLocationUpdate(true)
        } else {
            fragment.showGpsError()
            fragment.removeSelf()
        }
    }
}
