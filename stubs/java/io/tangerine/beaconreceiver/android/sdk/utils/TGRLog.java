// Stand-in for the beacon receiver SDK's logger (vendor SDK, not served by any registry).
package io.tangerine.beaconreceiver.android.sdk.utils;

import android.util.Log;

public final class TGRLog {
    private TGRLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
