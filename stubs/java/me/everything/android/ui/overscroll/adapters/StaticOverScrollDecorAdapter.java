// Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no registry serves.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/** A view that does not scroll: always at its start and its end. */
public class StaticOverScrollDecorAdapter implements IOverScrollDecoratorAdapter {
    private final View view;

    public StaticOverScrollDecorAdapter(View view) {
        this.view = view;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isInAbsoluteStart() {
        return true;
    }

    @Override
    public boolean isInAbsoluteEnd() {
        return true;
    }
}
