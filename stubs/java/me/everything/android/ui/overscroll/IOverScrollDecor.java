// Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no registry serves.
package me.everything.android.ui.overscroll;

import android.view.View;

/** An over-scroll effect attached to a view. */
public interface IOverScrollDecor {
    View getView();

    void setOverScrollUpdateListener(IOverScrollUpdateListener listener);

    void detach();
}
