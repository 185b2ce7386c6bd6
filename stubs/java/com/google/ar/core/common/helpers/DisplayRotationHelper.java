// Stand-in for the ARCore samples' DisplayRotationHelper (sample code, not served): passes the view size
// and display rotation on to the session when they changed.
package com.google.ar.core.common.helpers;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import com.google.ar.core.Session;

public final class DisplayRotationHelper {
    private final Display display;
    private boolean viewportChanged;
    private int viewportWidth;
    private int viewportHeight;

    public DisplayRotationHelper(Context context) {
        display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public void onResume() {}

    public void onPause() {}

    public void onSurfaceChanged(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
        viewportChanged = true;
    }

    public void updateSessionIfNeeded(Session session) {
        if (viewportChanged && session != null) {
            session.setDisplayGeometry(display.getRotation(), viewportWidth, viewportHeight);
            viewportChanged = false;
        }
    }
}
