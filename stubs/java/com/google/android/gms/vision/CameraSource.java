// Stand-in for play-services-vision's CameraSource (not served by any registry). The camera is a
// device: what it sees is the picture in `scene` (null: nothing), handed to the detector once
// per start on a background thread, as the real source hands on preview frames.
package com.google.android.gms.vision;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;
    public static final int CAMERA_FACING_FRONT = 1;

    /** What the camera sees. */
    public static volatile Bitmap scene;

    private final Detector<?> detector;
    private int facing = CAMERA_FACING_BACK;
    private int previewWidth;
    private int previewHeight;
    private float fps;
    private boolean autoFocus;
    private Thread frameThread;

    private CameraSource(Detector<?> detector) {
        this.detector = detector;
    }

    public int getCameraFacing() {
        return facing;
    }

    /**
     * The surface holder is ignored and no camera is opened, unlike the library, which streams
     * preview frames until stopped; here each start hands the detector the one picture in scene on
     * a new thread.
     */
    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        synchronized (this) {
            if (frameThread != null) {
                return this;
            }
            final Bitmap picture = scene;
            frameThread = new Thread(() -> {
                if (picture != null) {
                    detector.receiveFrame(new Frame.Builder().setBitmap(picture).build());
                }
            });
            frameThread.start();
        }
        return this;
    }

    public void stop() {
        synchronized (this) {
            // Only drops the thread reference; a frame already handed on still runs, whereas the
            // library stops the camera.
            frameThread = null;
        }
    }

    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            if (context == null) {
                throw new IllegalArgumentException("No context supplied.");
            }
            if (detector == null) {
                throw new IllegalArgumentException("No detector supplied.");
            }
            source = new CameraSource(detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            source.previewWidth = width;
            source.previewHeight = height;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.fps = fps;
            return this;
        }

        public Builder setAutoFocusEnabled(boolean enabled) {
            source.autoFocus = enabled;
            return this;
        }

        public CameraSource build() {
            return source;
        }
    }
}
