// Stand-in for the beacon receiver SDK's location provider interface (vendor SDK, not served by any registry).
package io.tangerine.beaconreceiver.android.sdk.application;

public interface LocationManager {
    double getLatitude();

    double getLongitude();

    void requestLocationUpdates();

    void removeLocationUpdates();
}
