package li.yapp.sdk.features.shop.presentation.view

/**
 * When the "searching" dialog closes (cancelled, or dismissed for a result), location updates and
 * the timeout stop.
 */
class RecomposeBlock(@Transient private val fragment: GPSCheckinFragment) : YLGPSDialog.OnDialogCloseListener {
    override fun onDialogClosed() {
        fragment.locationManager?.removeUpdates(fragment.locationListener)
        fragment.locationTimeout?.dispose()
    }
}
