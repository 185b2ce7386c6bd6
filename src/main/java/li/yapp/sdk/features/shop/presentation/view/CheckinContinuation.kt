package li.yapp.sdk.features.shop.presentation.view

import android.location.Location

// Checks in at the given location and shows the shops found, or an error.
internal suspend fun checkin(fragment: GPSCheckinFragment, location: Location) {
    val useCase = fragment.useCase
    val id = fragment.checkinId
    val latitude = location.latitude
    val longitude = location.longitude
    // On success the GPS dialog is dismissed after the result dialog is shown. On failure the
    // error is shown and the fragment removes itself.
    useCase.checkin(id, latitude, longitude).onSuccess {
        if (it.isEmpty()) {
            fragment.showShopEmptyDialog()
        } else {
            fragment.showShopListDialog(it)
        }
        fragment.dismissGpsDialog()
    }.onFailure {
        fragment.showConnectionError()
        fragment.removeSelf()
    }
}
