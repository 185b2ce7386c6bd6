// Stand-in for the Repro Android SDK (io.repro:repro-android-sdk), which no registry here serves; it sends nothing.
package io.repro.android;

import java.util.Map;

public final class Repro {
    private Repro() {
    }

    public static void track(String name, Map<String, Object> properties) {
    }

    public static void trackViewContent(String contentId, Map<String, Object> properties) {
    }
}
