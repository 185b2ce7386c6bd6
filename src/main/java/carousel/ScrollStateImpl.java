/*
 * A fixed ScrollState value whose two answers come straight from the fields set at construction. A
 * new instance is needed whenever the scrolling flag or the container bounds must change.
 */
package carousel;

import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState;

import androidx.compose.ui.geometry.Rect;

public final class ScrollStateImpl implements ScrollState {
    public final boolean scrollInProgress;
    public final Rect containerBounds;

    public ScrollStateImpl(boolean z, Rect rect) {
        this.scrollInProgress = z;
        this.containerBounds = rect;
    }

    @Override
    public final boolean isScrollInProgress() {
        return this.scrollInProgress;
    }

    @Override
    public final Rect getContainerBoundsInWindow() {
        return this.containerBounds;
    }
}
