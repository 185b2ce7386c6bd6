// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public class HitResult {
    private final Trackable trackable;

    HitResult(Trackable trackable) { this.trackable = trackable; }

    public Trackable getTrackable() { return trackable; }
}
