// Stand-in for play-services-location's LocationServices (build/libs.py leaves the library's class out
// of its jar): no Play services run here, so the fused location client answers the last location from
// Android's own LocationManager. The client's other calls, the settings client and the Google API
// client's location API stay the library's own (they need Play services).
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.common.api.Api
import com.google.android.gms.internal.location.zzbb
import com.google.android.gms.internal.location.zzbi
import com.google.android.gms.internal.location.zzda
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val API: Api<Api.ApiOptions.NoOptions> = zzbi.zzb as Api<Api.ApiOptions.NoOptions>

    @JvmField
    val FusedLocationApi: FusedLocationProviderApi = zzbb()

    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient = LocationManagerClient(context)

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = zzda(context)
}

/** The last location is the newest that an enabled provider knows (null when none knows one). */
private class LocationManagerClient(private val context: Context) : FusedLocationProviderClient by zzbi(context) {
    override fun getLastLocation(): Task<Location> {
        val manager = context.getSystemService(LocationManager::class.java)
        return try {
            Tasks.forResult(manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }
    }
}
