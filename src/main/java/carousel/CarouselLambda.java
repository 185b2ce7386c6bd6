/*
 * Re-runs the carousel Pager composable with every argument captured at construction: modifier,
 * pager state, page count, elevation, spacing, enabled flag, item provider and item content. A
 * caller supplies only a composer and a changed int, and invoke forwards the stored values in the
 * order Pager takes them.
 */
package carousel;

import pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import functions.Function4;

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.layout.CarouselKt;

import app.util2.Lambda;

import runtime.Composer;
import ui.Modifier;

public final class CarouselLambda extends Lambda implements Function2 {
    public final Modifier modifier;
    public final PagerState pagerState;
    public final int pageCount;
    public final float elevation;
    public final float pageSpacing;
    public final boolean enabled;
    public final Function1<Integer, ViewBlueprint> itemProvider;
    public final Function4<ViewBlueprint, Modifier, Composer, Integer, Unit> itemContent;
    public final int changedFlags;

    public CarouselLambda(Modifier modifier, PagerState pagerState, int i, float f, float f2, boolean z, Function1<? super Integer, ? extends ViewBlueprint> function1, Function4<? super ViewBlueprint, ? super Modifier, ? super Composer, ? super Integer, Unit> function4, int i2) {
        super(2);
        this.modifier = modifier;
        this.pagerState = pagerState;
        this.pageCount = i;
        this.elevation = f;
        this.pageSpacing = f2;
        this.enabled = z;
        // The wildcard-typed provider and content functions are narrowed by unchecked casts.
        // Nothing is checked at runtime, so a function of the wrong shape fails only when it is
        // called.
        this.itemProvider = (Function1<Integer, ViewBlueprint>) function1;
        this.itemContent = (Function4<ViewBlueprint, Modifier, Composer, Integer, Unit>) function4;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composer2 = (Composer) composer;
        ((Number) changed).intValue();
        // The changed argument is ignored. Bit 0 is set on the stored flags before they pass
        // through androidx.activity.n_2.L.
        CarouselKt._access$Pager(this.modifier, this.pagerState, this.pageCount, this.elevation, this.pageSpacing, this.enabled, this.itemProvider, this.itemContent, composer2, androidx.activity.n_2.L(this.changedFlags | 1));
        return Unit.INSTANCE;
    }
}
