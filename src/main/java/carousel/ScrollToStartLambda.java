/*
 * Marks the horizontal scroll as scrolled once it has been laid out: each positioning callback
 * writes true into the shared scrolledState through a HorizontalScrollKt accessor. The coordinates
 * are only null-checked and never read, so repeated calls just write true again.
 */
package carousel;

import runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import layout.LayoutCoordinates;

import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScrollKt;

import app.util2.Intrinsics;
import app.util2.Lambda;

public final class ScrollToStartLambda extends Lambda implements Function1 {
    public final MutableState<Boolean> scrolledState;

    public ScrollToStartLambda(MutableState<Boolean> mutableState) {
        super(1);
        this.scrolledState = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((LayoutCoordinates) obj, "it");
        HorizontalScrollKt._access$InnerHorizontalScroll$lambda$6(this.scrolledState, true);
        return Unit.INSTANCE;
    }
}
