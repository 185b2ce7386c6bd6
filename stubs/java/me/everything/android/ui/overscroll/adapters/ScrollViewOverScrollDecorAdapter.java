// Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no registry serves.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;
import android.widget.ScrollView;

/** A ScrollView: at its start when it cannot scroll up, at its end when it cannot scroll down. */
public class ScrollViewOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final ScrollView view;

    public ScrollViewOverScrollDecorAdapter(ScrollView view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return !view.canScrollVertically(-1);
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return !view.canScrollVertically(1);
    }
}
