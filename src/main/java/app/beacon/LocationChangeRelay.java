package app.beacon;

import android.location.Location;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.location.LocationListener;

public final class LocationChangeRelay implements LocationListener {
    public final BeaconLocationManager manager;

    public LocationChangeRelay(BeaconLocationManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onLocationChanged(Location location) {
        BeaconLocationManager this$0 = this.manager;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(location, "location");
        // Each update is kept as the manager's location, in the order the looper delivers them.
        this$0.location = location;
    }
}
