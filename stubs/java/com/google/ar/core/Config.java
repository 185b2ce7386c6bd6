// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

public class Config {
    public enum FocusMode { FIXED, AUTO }

    public enum UpdateMode { BLOCKING, LATEST_CAMERA_IMAGE }

    private FocusMode focusMode = FocusMode.FIXED;
    private UpdateMode updateMode = UpdateMode.BLOCKING;
    private AugmentedImageDatabase augmentedImageDatabase;

    /**
     * Ignores the session and keeps only these three settings of the library's many.
     */
    public Config(Session session) {}

    public FocusMode getFocusMode() { return focusMode; }

    public Config setFocusMode(FocusMode focusMode) { this.focusMode = focusMode; return this; }

    public UpdateMode getUpdateMode() { return updateMode; }

    public Config setUpdateMode(UpdateMode updateMode) { this.updateMode = updateMode; return this; }

    public AugmentedImageDatabase getAugmentedImageDatabase() { return augmentedImageDatabase; }

    public Config setAugmentedImageDatabase(AugmentedImageDatabase database) { this.augmentedImageDatabase = database; return this; }
}
