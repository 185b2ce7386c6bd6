package app.beacon;

import app.util.k_2;

import android.location.Location;
import android.os.Bundle;
import android.os.Looper;

import androidx.collection.ArrayMap;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.location.LocationRequest;

import io.tangerine.beaconreceiver.android.sdk.application.LocationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.internal.Intrinsics;

import sb.o0_2;
import sb.p0_2;

import ya.j2_2;
import ya.q0_2;

import yb.i;

/**
 * Gives the beacon SDK its coordinates and owns the location client. After any connection failure
 * or suspension, apiClient becomes null and is not rebuilt here.
 */
public final class BeaconLocationManager implements LocationManager, xa.e.a_2, xa.e.b_2 {
    public static final int INITIAL_STATE = 0;
    public Location lastLocation;
    public LocationRequest locationRequest;
    public final k_2 fusedLocationApi;
    public q0_2 apiClient;
    public final LocationChangeRelay relay;

    public BeaconLocationManager(FragmentActivity activity) {
        k_2 fusedApi = i.b;
        Intrinsics.checkNotNullExpressionValue(fusedApi, "FusedLocationApi");
        this.fusedLocationApi = fusedApi;
        // Builds the location API client for this activity and starts connecting it
        Set set = new HashSet();
        Set set2 = new HashSet();
        ArrayMap arrayMap = new ArrayMap();
        ArrayMap map = new ArrayMap();
        wa.e defaultInstance = wa.e.d;
        hc.b_2 clientBuilder = hc.e.a;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Looper mainLooper = activity.getMainLooper();
        String packageName = activity.getPackageName();
        String name = activity.getClass().getName();
        xa.a_2 api = i.a;
        bb.n_2.k(api, "Api must not be null");
        map.put(api, null);
        bb.n_2.k(api.a, "Base client builder must not be null");
        List list = Collections.emptyList();
        set2.addAll(list);
        set.addAll(list);
        // This object is added to both listener lists, so the connection callbacks below come back
        // here.
        arrayList.add(this);
        arrayList2.add(this);
        bb.n_2.a("must call addApi() to add at least one API", !map.isEmpty());
        hc.a_2 options = hc.a_2.b;
        xa.a_2 optionsKey = hc.e.b;
        // Nothing was stored under optionsKey, so the default options stay unless that key is
        // present.
        if (map.containsKey(optionsKey)) {
            options = (hc.a_2) map.get(optionsKey);
        }
        bb.e settings = new bb.e(null, set, arrayMap, packageName, name, options);
        Map map2 = settings.d;
        ArrayMap apiFlags = new ArrayMap();
        ArrayMap clients = new ArrayMap();
        ArrayList arrayList3 = new ArrayList();
        Iterator it = map.keySet().iterator();
        while (it.hasNext()) {
            xa.a_2 key = (xa.a_2) it.next();
            Object obj2 = map.get(key);
            boolean z2 = map2.get(key) != null;
            apiFlags.put(key, Boolean.valueOf(z2));
            j2_2 callbacks = new j2_2(key, z2);
            arrayList3.add(callbacks);
            xa.a_2.a_3 apiBuilder = key.a;
            bb.n_2.j(apiBuilder);
            xa.a_2.e client = apiBuilder.a(activity, mainLooper, settings, obj2, callbacks, callbacks);
            clients.put(key.b, client);
            client.d();
        }
        q0_2 newClient = new q0_2(activity, new ReentrantLock(), mainLooper, settings, defaultInstance, clientBuilder, apiFlags, arrayList, arrayList2, clients, -1, q0_2.i(clients.values(), true), arrayList3);
        Set set3 = xa.e.a;
        // The shared static set is changed only while holding its own lock.
        synchronized (set3) {
            set3.add(newClient);
        }
        this.apiClient = newClient;
        newClient.e();
        this.relay = new LocationChangeRelay(this);
    }

    /**
     * Both getters return 0.0 until lastLocation has been set.
     */
    @Override
    public final double getLatitude() {
        Location location = this.lastLocation;
        return location != null ? location.getLatitude() : 0.0d;
    }

    @Override
    public final double getLongitude() {
        Location location = this.lastLocation;
        return location != null ? location.getLongitude() : 0.0d;
    }

    @Override
    public final void onConnected(Bundle bundle) {
        // The request is built only once the client connects. Until then locationRequest stays
        // unset.
        LocationRequest request = LocationRequest.q1();
        request.t1(100);
        request.s1(750L);
        this.locationRequest = request;
    }

    @Override
    public final void onConnectionFailed(wa.b_2 result) {
        Intrinsics.checkNotNullParameter(result, "result");
        // Clearing the client turns later request and remove calls into no-ops.
        this.apiClient = null;
    }

    @Override
    public final void onConnectionSuspended(int i) {
        this.apiClient = null;
    }

    @Override
    public final void removeLocationUpdates() {
        q0_2 client = this.apiClient;
        // Removal happens only while the client reports h() as true; otherwise nothing happens.
        if (client != null ? client.h() : false) {
            q0_2 connectedClient = this.apiClient;
            if (connectedClient != null) {
                Objects.requireNonNull(this.fusedLocationApi);
                connectedClient.g(new p0_2(connectedClient, this.relay));
            }
        }
    }

    @Override
    public final void requestLocationUpdates() {
        q0_2 client = this.apiClient;
        if (client != null ? client.h() : false) {
            try {
                q0_2 connectedClient = this.apiClient;
                if (connectedClient != null) {
                    k_2 fusedApi = this.fusedLocationApi;
                    LocationRequest locationRequest = this.locationRequest;
                    // If the client is connected but onConnected has not run yet, the request is
                    // still unset and this throws.
                    if (locationRequest == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("locationRequest");
                        throw null;
                    }
                    LocationChangeRelay locationChangeRelay = this.relay;
                    Objects.requireNonNull(fusedApi);
                    // Must be called from a thread with a prepared Looper, otherwise this check
                    // throws. That exception is not caught below.
                    bb.n_2.k(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
                    connectedClient.g(new o0_2(connectedClient, locationRequest, locationChangeRelay));
                }
            } catch (SecurityException e2) {
                e2.getMessage();
            }
        }
    }
}
