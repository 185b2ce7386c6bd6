// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public class Anchor {
    public Pose getPose() { return new Pose(); }

    public TrackingState getTrackingState() { return TrackingState.STOPPED; }

    public void detach() {}
}
