// Stand-in for Google ARCore (com.google.ar:core, not served): no AR session can run on this machine.
package com.google.ar.core;

import android.graphics.Bitmap;
import java.util.ArrayList;
import java.util.List;

public class AugmentedImageDatabase {
    private final List<String> names = new ArrayList<>();

    public AugmentedImageDatabase(Session session) {}

    public int addImage(String name, Bitmap bitmap) {
        names.add(name);
        return names.size() - 1;
    }

    public int getNumImages() { return names.size(); }
}
