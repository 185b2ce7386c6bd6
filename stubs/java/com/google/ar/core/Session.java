// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

import android.content.Context;
import com.google.ar.core.exceptions.CameraNotAvailableException;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;

public class Session {
    /** No device here can run ARCore: a session is never made. */
    public Session(Context context) throws UnavailableDeviceNotCompatibleException {
        throw new UnavailableDeviceNotCompatibleException();
    }

    public Config getConfig() { return new Config(this); }

    public void configure(Config config) {}

    public void resume() throws CameraNotAvailableException {}

    public void pause() {}

    public void close() {}

    public void setCameraTextureName(int textureId) {}

    public void setDisplayGeometry(int rotation, int width, int height) {}

    public Frame update() throws CameraNotAvailableException { return new Frame(); }
}
