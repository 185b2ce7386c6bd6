// Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no registry serves.
package me.everything.android.ui.overscroll.adapters;

import android.view.View;

/** Tells an over-scroll effect which view it moves and whether that view is scrolled to its start or end. */
public interface IOverScrollDecoratorAdapter {
    View getView();

    boolean isInAbsoluteStart();

    boolean isInAbsoluteEnd();
}
