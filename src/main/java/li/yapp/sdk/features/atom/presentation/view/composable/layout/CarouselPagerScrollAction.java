/*
 * Clears $isScrollingState and then passes a fresh NextScrollAction, built around $scrollerState,
 * to rl.f_2.c with the captured $scope. The order keeps the flag false before the action exists.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout;

import app.util2.p;

import h0.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import rl.e0_2;

public final class CarouselPagerScrollAction extends p implements Function0<Unit> {
    public final e0_2 $scope;
    public final m1_2<Boolean> $isScrollingState;
    public final m1_2<PagerScroller> $scrollerState;

    public CarouselPagerScrollAction(e0_2 scope, m1_2<Boolean> isScrollingState, m1_2<PagerScroller> scrollerState) {
        super(0);
        this.$scope = scope;
        this.$isScrollingState = isScrollingState;
        this.$scrollerState = scrollerState;
    }

    @Override
    public final Unit invoke() {
        this.$isScrollingState.setValue(Boolean.FALSE);
        rl.f_2.c(this.$scope, null, 0, new NextScrollAction(this.$scrollerState, null), 3);
        return Unit.a;
    }
}
