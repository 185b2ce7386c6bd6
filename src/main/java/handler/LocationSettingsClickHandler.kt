package handler

import android.content.Intent
import android.provider.Settings
import android.view.View
import li.yapp.sdk.features.shop.presentation.view.GPSCheckinFragment

/**
 * Click handler of the check-in error dialog's buttons. Type 4 is the Settings button of the
 * location-off error: it opens the system location settings.
 */
class LocationSettingsClickHandler(private val type: Int, private val fragment: GPSCheckinFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            4 -> fragment.activity?.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
    }
}
