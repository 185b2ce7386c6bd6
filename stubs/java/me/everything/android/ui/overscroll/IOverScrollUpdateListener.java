// Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no registry serves.
package me.everything.android.ui.overscroll;

/** Told the over-scroll offset (pixels; positive past the start) while the user drags and while it bounces back. */
public interface IOverScrollUpdateListener {
    void onOverScrollUpdate(IOverScrollDecor decor, int state, float offset);
}
