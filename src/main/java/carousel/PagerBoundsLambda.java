/*
 * Stores the pager's on-screen position on each positioning callback. The coordinates are turned
 * into a Rect with l4_2.h and written into the shared boundsState through a CarouselKt accessor.
 * PagerLambda remembers one instance per boundsState object.
 */
package carousel;

import runtime.MutableState;

import com.google.android.gms.internal.clearcut.l4_2;

import app.util2.Intrinsics;
import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.LayoutCoordinates;

import li.yapp.sdk.features.atom.presentation.view.composable.layout.CarouselKt;

import geometry.Rect;

public final class PagerBoundsLambda extends Lambda implements Function1 {
    public final MutableState<Rect> boundsState;

    public PagerBoundsLambda(MutableState<Rect> mutableState) {
        super(1);
        this.boundsState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        LayoutCoordinates layoutCoordinates = (LayoutCoordinates) obj;
        Intrinsics.checkNotNullParameter(layoutCoordinates, "it");
        CarouselKt._access$Pager$lambda$2(this.boundsState, l4_2.h(layoutCoordinates));
        return Unit.INSTANCE;
    }
}
