// Stand-in for the beacon receiver SDK's BeaconAreaEvent type (vendor SDK, not served by any registry).
package io.tangerine.beaconreceiver.android.sdk.service;

public class BeaconAreaEvent {
}
