// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public class LightEstimate {
    public void getColorCorrection(float[] dest, int offset) {
        for (int i = 0; i < 4; i++) dest[offset + i] = 1f;
    }
}
