/*
 * Re-runs the PreviewLineIndicator composable with just a composer. It ignores the changed int it
 * is given and passes the captured flags, with bit 0 set, through androidx.activity.n_2.L.
 */
package carousel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.view.composable.layout.CarouselKt;

import app.util2.Lambda;

import runtime.Composer;

public final class PreviewLineIndicatorLambda extends Lambda implements Function2 {
    public final int changedFlags;

    public PreviewLineIndicatorLambda(int i) {
        super(2);
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        CarouselKt._access$PreviewLineIndicator(composer2, androidx.activity.n_2.L(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
