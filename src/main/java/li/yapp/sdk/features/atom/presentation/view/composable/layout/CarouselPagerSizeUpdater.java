/*
 * Reacts to a new packed size by storing e2.i.b of it in $sizeState and replacing the
 * PagerScroller in $scrollerState with one built for that size. Each call creates a fresh scroller
 * from $state, the current item width fraction, $widthFraction and the blueprint's transition
 * duration.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout;

import a0.r_2;

import app.util2.p;

import h0.c3_2;
import h0.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.yapp.sdk.features.atom.presentation.entity.CarouselViewBlueprint;

public final class CarouselPagerSizeUpdater extends p implements Function1<e2.i, Unit> {
    public final r_2 $state;
    public final float $widthFraction;
    public final CarouselViewBlueprint $blueprint;
    public final m1_2<Integer> $sizeState;
    public final c3_2<CarouselViewBlueprint.Content> $contentState;
    public final m1_2<PagerScroller> $scrollerState;

    public CarouselPagerSizeUpdater(r_2 state, float widthFraction, CarouselViewBlueprint blueprint, m1_2<Integer> sizeState, m1_2<CarouselViewBlueprint.Content> contentState, m1_2<PagerScroller> scrollerState) {
        super(1);
        this.$state = state;
        this.$widthFraction = widthFraction;
        this.$blueprint = blueprint;
        this.$sizeState = sizeState;
        this.$contentState = contentState;
        this.$scrollerState = scrollerState;
    }

    @Override
    public final Unit invoke(e2.i intSize) {
        m1_2<Integer> sizeState = this.$sizeState;
        long size = intSize.a;
        sizeState.setValue(e2.i.b(size));
        // The term used is the upper 32 bits of the packed long. With 1080 there and an item width
        // fraction of 0.8, value is 864, and a $widthFraction of 0.5 gives 540 for the third
        // argument.
        float value = this.$contentState.getValue().getItemWidthFraction() * ((int) (size >> 32));
        // The transition duration is multiplied by 1000 and truncated to int, e.g. 0.25 becomes
        // 250.
        this.$scrollerState.setValue(new PagerScroller(this.$state, value, ((int) (size >> 32)) * this.$widthFraction, (int) (this.$blueprint.getAnimationSettings().getTransitionDuration() * 1000)));
        return Unit.a;
    }
}
