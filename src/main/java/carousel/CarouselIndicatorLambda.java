/*
 * Re-invokes the carousel Indicator composable with the modifier, indicator appearance, page and
 * page count captured at construction. A caller needs to pass only a composer and a changed int,
 * which matches the declared arity of 2.
 */
package carousel;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.domain.entity.appearance.CarouselBlockAppearance;
import li.yapp.sdk.features.atom.presentation.view.composable.layout.CarouselKt;

import runtime.Composer;
import ui.Modifier;

public final class CarouselIndicatorLambda extends Lambda implements Function2 {
    public final Modifier modifier;
    public final CarouselBlockAppearance.Indicator indicator;
    public final int page;
    public final int pageCount;
    public final int changedFlags;

    public CarouselIndicatorLambda(Modifier modifier, CarouselBlockAppearance.Indicator indicator, int i, int i2, int i3) {
        super(2);
        this.modifier = modifier;
        this.indicator = indicator;
        this.page = i;
        this.pageCount = i2;
        this.changedFlags = i3;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The changed int passed in is read and dropped. The captured flags, with bit 0 forced on,
        // go through androidx.activity.n_2.L instead.
        CarouselKt._access$Indicator(this.modifier, this.indicator, this.page, this.pageCount, composer2, androidx.activity.n_2.L(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
