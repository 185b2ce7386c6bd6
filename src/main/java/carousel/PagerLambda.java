/*
 * Composes the carousel's horizontal pager. It attaches a remembered PagerBoundsLambda to the
 * modifier so the pager's rect lands in boundsState, and builds PaddingInsets with elevation as
 * the first and third values and 0 for the others. It then calls HorizontalPager with the page
 * count, pager state and spacing. Each page is drawn by a PagerItemLambda wrapped in a composable
 * lambda, given the item content, item provider, outer changed flags, enabled flag and pager
 * state.
 */
package carousel;

import pager.PagerKt;
import pager.PagerState;

import runtime.ComposerKt;
import runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import functions.Function4;

import lambdas.ComposableLambdaKt;

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;

import modifier.ModifierKt;

import foundation.PaddingInsets;

import app.util2.Lambda;

import runtime.Composer;
import ui.Modifier;
import geometry.Rect;

public final class PagerLambda extends Lambda implements Function2 {
    public final PagerState pagerState;
    public final Modifier modifier;
    public final MutableState<Rect> boundsState;
    public final float elevation;
    public final int pageCount;
    public final float pageSpacing;
    public final int changedFlags;
    public final Function4<ViewBlueprint, Modifier, Composer, Integer, Unit> itemContent;
    public final Function1<Integer, ViewBlueprint> itemProvider;
    public final boolean enabled;

    public PagerLambda(PagerState pagerState, Modifier modifier, MutableState<Rect> mutableState, float f, int i, float f2, int i2, Function4<? super ViewBlueprint, ? super Modifier, ? super Composer, ? super Integer, Unit> function4, Function1<? super Integer, ? extends ViewBlueprint> function1, boolean z) {
        super(2);
        this.pagerState = pagerState;
        this.modifier = modifier;
        this.boundsState = mutableState;
        this.elevation = f;
        this.pageCount = i;
        this.pageSpacing = f2;
        this.changedFlags = i2;
        this.itemContent = (Function4<ViewBlueprint, Modifier, Composer, Integer, Unit>) function4;
        this.itemProvider = (Function1<Integer, ViewBlueprint>) function1;
        this.enabled = z;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // This uses the same skip rule as the inner scroll: with bit 1 set and bits 0 and 3 clear,
        // and while the composer is skipping, the body is bypassed.
        if (((intValue & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposerKt.Marker marker = ComposerKt.marker;
            // The movable group is keyed by pagerState, so its slots belong to that state object.
            // Every group started below is ended before invoke returns.
            composer.startMovableGroup(-696207815, this.pagerState);
            composer.startReplaceableGroup(1157296644);
            MutableState<Rect> boundsState = this.boundsState;
            boolean changed = composer.changed(boundsState);
            Object rememberedValue = composer.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = new PagerBoundsLambda(boundsState);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            Modifier heightFromPadding = ModifierKt.onGloballyPositioned(this.modifier, (Function1) rememberedValue);
            PaddingInsets contentPadding = new PaddingInsets(this.elevation, 0, this.elevation, 0);
            int i = this.pageCount;
            PagerState pagerState = this.pagerState;
            // The flags for HorizontalPager move bits 7 to 9 of changedFlags down to bits 1 to 3,
            // and bits 4 to 6 up to bits 7 to 9. Example: 16 becomes 128, and 128 becomes 2.
            PagerKt.HorizontalPager(i, heightFromPadding, pagerState, contentPadding, null, 0, this.pageSpacing, null, null, false, false, null, null, ComposableLambdaKt.composableLambda(composer, -705251789, new PagerItemLambda(this.itemContent, this.itemProvider, this.changedFlags, this.enabled, pagerState)), composer, ((this.changedFlags >> 6) & 14) | ((this.changedFlags << 3) & 896), 3072, 8112);
            composer.endMovableGroup();
        }
        return Unit.INSTANCE;
    }
}
