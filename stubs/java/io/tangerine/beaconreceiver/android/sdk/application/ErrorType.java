// Stand-in for the beacon receiver SDK's error kinds (vendor SDK, not served by any registry).
package io.tangerine.beaconreceiver.android.sdk.application;

public enum ErrorType {
    NetworkAuth,
}
