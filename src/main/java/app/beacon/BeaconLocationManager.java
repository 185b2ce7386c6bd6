/*
 * Supplies the beacon SDK with latitude and longitude taken from Google Play services' fused
 * location provider. The constructor builds a GoogleApiClient with this object as its connection
 * callbacks and starts connecting. onConnected then creates the LocationRequest.
 * requestLocationUpdates registers the single LocationChangeRelay, which writes each new fix into
 * the volatile location field, and the getters read that field. The request and remove calls do
 * nothing until the client reports connected. After a failure or suspension the client reference
 * is cleared, and nothing here rebuilds it, so later requests stay no-ops.
 */
package app.beacon;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import io.tangerine.beaconreceiver.android.sdk.application.LocationManager;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class BeaconLocationManager implements LocationManager, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    public static final int initState = 0;
    /**
     * The field is volatile because the relay writes it on the looper thread that requested
     * updates, while the SDK may call the getters from another thread.
     */
    public volatile Location location;
    /**
     * This stays null until onConnected runs, and requestLocationUpdates depends on it being set.
     */
    public LocationRequest locationRequest;
    public final FusedLocationProviderApi fusedLocationApi;
    public GoogleApiClient apiClient;
    /**
     * The same relay instance is passed to both request and remove, so removeLocationUpdates
     * unregisters exactly the listener that was registered.
     */
    public final LocationChangeRelay relay;

    public BeaconLocationManager(FragmentActivity activity) {
        FusedLocationProviderApi fusedApi = LocationServices.FusedLocationApi;
        Intrinsics.checkNotNullExpressionValue(fusedApi, "FusedLocationApi");
        this.fusedLocationApi = fusedApi;
        // Builds the location API client for this activity and starts connecting it. This object
        // is added to both listener lists, so the connection callbacks below come back here.
        GoogleApiClient newClient = new GoogleApiClient.Builder(activity)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        this.apiClient = newClient;
        newClient.connect();
        this.relay = new LocationChangeRelay(this);
    }

    /**
     * Both getters return 0.0 until location has been set.
     */
    @Override
    public final double getLatitude() {
        Location location = this.location;
        return location != null ? location.getLatitude() : 0.0d;
    }

    @Override
    public final double getLongitude() {
        Location location = this.location;
        return location != null ? location.getLongitude() : 0.0d;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // Asks for high-accuracy fixes every 750 ms. The request is only built here and is not
        // submitted until requestLocationUpdates is called.
        LocationRequest request = LocationRequest.create();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(750L);
        this.locationRequest = request;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Clearing the client makes both requestLocationUpdates and removeLocationUpdates return
        // without doing anything from now on.
        this.apiClient = null;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.apiClient = null;
    }

    @Override
    public final void removeLocationUpdates() {
        GoogleApiClient client = this.apiClient;
        // A null or not-yet-connected client skips removal entirely.
        if (client != null ? client.isConnected() : false) {
            GoogleApiClient connectedClient = this.apiClient;
            if (connectedClient != null) {
                Objects.requireNonNull(this.fusedLocationApi);
                this.fusedLocationApi.removeLocationUpdates(connectedClient, this.relay);
            }
        }
    }

    @Override
    public final void requestLocationUpdates() {
        GoogleApiClient client = this.apiClient;
        if (client != null ? client.isConnected() : false) {
            try {
                GoogleApiClient connectedClient = this.apiClient;
                if (connectedClient != null) {
                    FusedLocationProviderApi fusedApi = this.fusedLocationApi;
                    LocationRequest locationRequest = this.locationRequest;
                    // If the client is connected but onConnected has not yet built the request,
                    // Kotlin's UninitializedPropertyAccessException is thrown instead of
                    // registering.
                    if (locationRequest == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
                        throw null;
                    }
                    LocationChangeRelay locationChangeRelay = this.relay;
                    Objects.requireNonNull(fusedApi);
                    // Updates are delivered on the calling thread's Looper. On a thread without
                    // one, this throws with the given message before any registration happens.
                    Preconditions.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
                    fusedApi.requestLocationUpdates(connectedClient, locationRequest, locationChangeRelay);
                }
            } catch (SecurityException e2) {
                // A SecurityException, for example when location permission has not been granted,
                // is swallowed. No updates are registered and location keeps its last value, or
                // 0.0 from the getters.
                e2.getMessage();
            }
        }
    }
}
