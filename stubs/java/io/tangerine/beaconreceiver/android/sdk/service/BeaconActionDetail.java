// Stand-in for the beacon receiver SDK's BeaconActionDetail type (vendor SDK, not served by any registry).
package io.tangerine.beaconreceiver.android.sdk.service;

public class BeaconActionDetail {
}
