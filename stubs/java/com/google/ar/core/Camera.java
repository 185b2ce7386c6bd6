// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public class Camera {
    public TrackingState getTrackingState() { return TrackingState.STOPPED; }

    public void getProjectionMatrix(float[] dest, int offset, float near, float far) {
        android.opengl.Matrix.setIdentityM(dest, offset);
    }

    public void getViewMatrix(float[] dest, int offset) {
        android.opengl.Matrix.setIdentityM(dest, offset);
    }
}
