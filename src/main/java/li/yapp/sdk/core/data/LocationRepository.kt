/*
 * Wraps Google Play services location APIs in coroutines, covering a settings check, a one-shot
 * last location and a stream of updates. Task listeners are bridged with suspendCoroutine, and the
 * update callback is bridged with callbackFlow. The settings check always uses defaultRequest, and
 * the updates stream uses it unless given another request. Permission lint is suppressed, so
 * location permission must be granted before getLastLocation or requestLocationUpdates is called.
 */
package li.yapp.sdk.core.data

import android.annotation.SuppressLint
import android.location.Location
import android.os.Looper
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.SettingsClient
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationRepository @Inject constructor(
    private val fusedLocationProviderClient: FusedLocationProviderClient,
    private val settingsClient: SettingsClient
) {
    /**
     * 位置情報設定をチェック
     *
     * @param resolveHandler 設定変更が必要な場合に[ResolvableApiException]が渡って来る
     */
    suspend fun checkLocationSettings(resolveHandler: (suspend (ResolvableApiException) -> Boolean)?): Boolean {
        // The check is built from defaultRequest only, so it does not cover a custom request later
        // passed to requestLocationUpdates.
        val requestBuilder = LocationSettingsRequest.Builder()
        requestBuilder.addLocationRequest(defaultRequest)
        val request = requestBuilder.build()
        // Suspends until the Task reports success or failure, and exactly one of the two listeners
        // resumes the continuation. suspendCoroutine is not cancellable, so cancelling the caller
        // does not end the wait.
        val result = suspendCoroutine<Result<Boolean>> { continuation ->
            val task = settingsClient.checkLocationSettings(request)
            task.addOnSuccessListener {
                continuation.resume(Result.success(true))
            }
            task.addOnFailureListener { exception ->
                continuation.resume(Result.failure(exception))
            }
        }
        // On success the value is always true.
        if (result.isSuccess) {
            return result.getOrDefault(false)
        }
        val ex = result.exceptionOrNull()
        // Only a resolvable failure reaches the handler, and the handler's Boolean becomes the
        // result. Any other exception, or a null handler, gives false.
        return if (resolveHandler != null && ex is ResolvableApiException) {
            resolveHandler(ex)
        } else {
            false
        }
    }

    /**
     * 最終位置情報を取得
     */
    @SuppressLint("MissingPermission")
    suspend fun getLastLocation(): Location? =
        suspendCoroutine { cont ->
            fusedLocationProviderClient
                .locationAvailability
                .addOnSuccessListener { availability ->
                    if (availability.isLocationAvailable) {
                        // The last location is fetched only when the availability query reports it
                        // as available.
                        fusedLocationProviderClient
                            .lastLocation
                            .addOnSuccessListener { location ->
                                cont.resume(location)
                            }
                            .addOnFailureListener {
                                // Every failure path resumes with null. So null means unavailable,
                                // failed, or no stored location, since lastLocation itself can
                                // succeed with null.
                                cont.resume(null)
                            }
                    } else {
                        cont.resume(null)
                    }
                }
                .addOnFailureListener {
                    cont.resume(null)
                }
        }

    /**
     * 位置情報を購読
     */
    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(locationRequest: LocationRequest = defaultRequest): Flow<Location> {
        // The flow is cold: each collector registers its own callback, and nothing is requested
        // until collection starts.
        return callbackFlow {
            val callback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult) {
                    // When a result carries several locations, only the newest is emitted and the
                    // earlier ones are dropped.
                    val location = locationResult.locations.lastOrNull()
                    if (location != null) {
                        trySendBlocking(location)
                    }
                }
            }
            // Callbacks are delivered on the main looper, so trySendBlocking runs on the main
            // thread.
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                callback,
                Looper.getMainLooper()
            )
            // Keeps the flow open until the collector cancels, then unregisters this callback so
            // updates stop.
            awaitClose {
                fusedLocationProviderClient.removeLocationUpdates(callback)
            }
        }
    }

    companion object {
        /**
         * Created once and shared: updates come every 5000 ms, no faster than every 1000 ms, at
         * high accuracy.
         */
        val defaultRequest: LocationRequest =
            LocationRequest.create().apply {
                interval = 5000
                fastestInterval = 1000
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
    }
}
