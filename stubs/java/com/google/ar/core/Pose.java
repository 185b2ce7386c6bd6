// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public class Pose {
    public void toMatrix(float[] dest, int offset) {
        android.opengl.Matrix.setIdentityM(dest, offset);
    }
}
