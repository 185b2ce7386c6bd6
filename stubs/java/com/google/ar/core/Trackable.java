// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

import java.util.Collection;

public interface Trackable {
    TrackingState getTrackingState();

    Anchor createAnchor(Pose pose);

    Collection<Anchor> getAnchors();
}
