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
        // Each update is handed to a new thread, which keeps it as the manager's location.
        new Thread(() -> this$0.location = location).start();
    }
}
