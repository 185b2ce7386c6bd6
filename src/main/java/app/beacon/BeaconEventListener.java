/*
 * Acts as the beacon receiver SDK's callback target for one FragmentActivity. Of the five
 * callbacks, only onError does anything the user can see. It shows a long toast when the SDK
 * reports that Bluetooth is unavailable. The entry, exit, notification and URL-scheme callbacks
 * read YLTangerineModule.list and call Objects.toString on their arguments, and nothing else. No
 * state changes between calls, so the SDK may invoke the callbacks in any order.
 */
package app.beacon;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import io.tangerine.beaconreceiver.android.sdk.application.BeaconReceiverListener;
import io.tangerine.beaconreceiver.android.sdk.application.ErrorType;
import io.tangerine.beaconreceiver.android.sdk.service.BeaconAction;
import io.tangerine.beaconreceiver.android.sdk.service.BeaconActionDetail;
import io.tangerine.beaconreceiver.android.sdk.service.BeaconAreaEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.R;
import li.yapp.tangerine.YLTangerineModule;

public final class BeaconEventListener implements BeaconReceiverListener {
    /**
     * The activity is used only as the Context for the toast in onError, so the listener needs an
     * activity that can still show one.
     */
    public final FragmentActivity context;

    public BeaconEventListener(FragmentActivity activity) {
        this.context = activity;
    }

    @Override
    public final void getURLSchemeinWebview(BeaconAreaEvent beaconAreaEvent, BeaconActionDetail beaconActionDetail, BeaconAction beaconAction, HashMap<String, Object> hashMap, String str) {
        ArrayList arrayList = YLTangerineModule.list;
        Objects.toString(beaconAreaEvent);
        Objects.toString(beaconActionDetail);
        Objects.toString(beaconAction);
        Objects.toString(hashMap);
    }

    @Override
    public final void onEnterAction(HashMap<String, Object> hashMap, int i) {
        ArrayList arrayList = YLTangerineModule.list;
        Objects.toString(hashMap);
    }

    @Override
    public final void onError(ErrorType errorType, String str) {
        ArrayList arrayList = YLTangerineModule.list;
        Objects.toString(errorType);
        // Both conditions must hold, and each is an exact string match. The error type's name must
        // be "NetworkAuth" and the message must be exactly "Bluetooth is not available.". A null
        // errorType yields a null name, so the first check fails and no toast appears. The same
        // message with any other error type is also ignored.
        if (Intrinsics.areEqual("NetworkAuth", errorType != null ? errorType.name() : null) && Intrinsics.areEqual("Bluetooth is not available.", str)) {
            Toast.makeText(this.context, R.string.bluetooth_not_enable, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public final void onExitAction(HashMap<String, Object> hashMap, int i) {
        ArrayList arrayList = YLTangerineModule.list;
        Objects.toString(hashMap);
    }

    @Override
    public final void receiveNotificationParam(BeaconAreaEvent beaconAreaEvent, BeaconActionDetail beaconActionDetail, BeaconAction beaconAction, HashMap<String, Object> hashMap) {
        ArrayList arrayList = YLTangerineModule.list;
        Objects.toString(beaconAreaEvent);
        Objects.toString(beaconActionDetail);
        Objects.toString(beaconAction);
        Objects.toString(hashMap);
    }

    @Override
    public final void tappedNotificationWithParam(BeaconAreaEvent beaconAreaEvent, BeaconActionDetail beaconActionDetail, BeaconAction beaconAction, HashMap<String, Object> hashMap) {
        ArrayList arrayList = YLTangerineModule.list;
        Objects.toString(beaconAreaEvent);
        Objects.toString(beaconActionDetail);
        Objects.toString(beaconAction);
        Objects.toString(hashMap);
    }
}
