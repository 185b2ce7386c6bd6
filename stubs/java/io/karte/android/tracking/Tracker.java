// Stand-in for the KARTE Android SDK tracker (io.karte.android:core), which no registry here serves; it sends nothing.
package io.karte.android.tracking;

import java.util.Map;

public final class Tracker {
    private Tracker() {
    }

    public static void track(String name, Map<String, ?> values) {
    }

    public static void view(String viewName, String title, Map<String, ?> values) {
    }
}
