// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

import java.util.Collection;
import java.util.Collections;

public class AugmentedImage implements Trackable {
    public int getIndex() { return 0; }

    public String getName() { return ""; }

    public Pose getCenterPose() { return new Pose(); }

    public float getExtentX() { return 0f; }

    public float getExtentZ() { return 0f; }

    @Override public TrackingState getTrackingState() { return TrackingState.STOPPED; }

    @Override public Anchor createAnchor(Pose pose) { return new Anchor(); }

    @Override public Collection<Anchor> getAnchors() { return Collections.emptyList(); }
}
