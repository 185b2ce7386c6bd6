/*
 * Records where the inner scroll row sits on screen. On each positioning callback, the coordinates
 * are turned into a Rect with l4_2.h, intersected with the scroll state's container bounds, and
 * stored in the shared boundsState through a HorizontalScrollKt accessor.
 */
package carousel;

import runtime.MutableState;

import com.google.android.gms.internal.clearcut.l4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.LayoutCoordinates;

import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScrollKt;
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState;

import app.util2.Intrinsics;
import app.util2.Lambda;

import geometry.Rect;

public final class InnerScrollBoundsLambda extends Lambda implements Function1 {
    public final ScrollState scrollState;
    public final MutableState<Rect> boundsState;

    public InnerScrollBoundsLambda(ScrollState scrollState, MutableState<Rect> mutableState) {
        super(1);
        this.scrollState = scrollState;
        this.boundsState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
        Intrinsics.checkNotNullParameter(layoutCoordinates, "it");
        // The container bounds are fetched from scrollState on every callback rather than cached,
        // so they follow whatever that object reports at the time.
        HorizontalScrollKt._access$InnerHorizontalScroll$lambda$10(this.boundsState, l4_2.h(layoutCoordinates).intersect(this.scrollState.getContainerBoundsInWindow()));
        return Unit.INSTANCE;
    }
}
