/*
 * Decides whether a laid-out element counts as visible inside its scroll container and reports
 * only the changes. Each call takes the element's LayoutCoordinates, intersects the rectangle
 * derived from them with the container bounds held by the ScrollState, and checks that enough of
 * the element lies inside. The shared MutableState keeps the last reported value, so repeated
 * layout passes with the same result stay silent.
 */
package app.atom.ui;

import app.util2.Intrinsics;
import app.util2.Lambda;

import com.google.android.gms.internal.clearcut.l4_2;

import geometry.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.LayoutCoordinates;

import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState;

import runtime.MutableState;

import unit.IntSize;

public final class ScrollVisibilityLambda extends Lambda implements Function1 {
    /**
     * Last value sent to the callback; it is shared with the caller so it persists across calls.
     */
    public final MutableState<Boolean> $visibleState;
    public final ScrollState $scrollState;
    public final Function1<Boolean, Unit> $onVisibilityChanged;

    public ScrollVisibilityLambda(ScrollState scrollState, Function1<? super Boolean, Unit> onVisibilityChanged, MutableState<Boolean> visibleState) {
        super(1);
        this.$scrollState = scrollState;
        this.$onVisibilityChanged = (Function1<Boolean, Unit>) onVisibilityChanged;
        this.$visibleState = visibleState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        LayoutCoordinates coordinates = (LayoutCoordinates) obj;
        Intrinsics.checkNotNullParameter(coordinates, "it");
        Rect containerBoundsInWindow = this.$scrollState.getContainerBoundsInWindow();
        Rect bounds = l4_2.h(coordinates).intersect(containerBoundsInWindow);
        // Example: a 100-pixel-tall element needs at least 70 pixels of overlapping height; 70
        // passes and 69 fails. A detached element is never visible.
        boolean visible;
        // visible when at least 70% of the height and of the width (upper 32 bits of the packed size) lie inside the container
        if (coordinates.isAttached() && bounds.bottom - bounds.top >= IntSize.getHeight(coordinates.getSize()) * 0.7 && bounds.right - bounds.left >= (int) (coordinates.getSize() >> 32) * 0.7) {
            visible = true;
        } else {
            visible = false;
        }
        MutableState<Boolean> visibleState = this.$visibleState;
        // The callback fires before the state is updated, and only on a change: stored false with
        // a result of true reports true once, and a later true pass does nothing.
        if (visibleState.getValue().booleanValue() != visible) {
            this.$onVisibilityChanged.invoke(Boolean.valueOf(visible));
            visibleState.setValue(Boolean.valueOf(visible));
        }
        return Unit.INSTANCE;
    }
}
