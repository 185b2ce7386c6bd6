// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

import android.view.MotionEvent;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class Frame {
    public Camera getCamera() { return new Camera(); }

    public LightEstimate getLightEstimate() { return new LightEstimate(); }

    public <T extends Trackable> Collection<T> getUpdatedTrackables(Class<T> type) { return Collections.emptyList(); }

    public List<HitResult> hitTest(MotionEvent event) { return Collections.emptyList(); }
}
