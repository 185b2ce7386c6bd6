/*
 * Composes the inner row of a horizontal scroll block. It builds a modifier whose height follows
 * the offset state, passes the content's top and bottom padding to androidx.activity.q_2.C, and
 * attaches InnerScrollBoundsLambda, which writes clipped on-screen bounds into the shared
 * boundsState. It then lays out a LazyRow on the captured list state. The row's items come from a
 * remembered LazyRowContentLambda, and the scrolled flag state is handed down to it rather than
 * read here.
 */
package carousel;

import runtime.State;
import runtime.ComposerKt;
import runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import functions.Function4;

import li.yapp.sdk.core.domain.util.Dp;
import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.layout.HorizontalScrollKt;
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState;

import foundation.ModifierHelper;

import modifier.ModifierKt;

import scroll.ScrollModifiers;

import lazy.LazyListState;
import lazy.LazyRowKt;

import app.util2.Lambda;

import runtime.Composer;
import ui.Modifier;
import geometry.Rect;

public final class InnerHorizontalScrollLambda extends Lambda implements Function2 {
    public final HorizontalScrollViewBlueprint.Content content;
    public final LazyListState listState;
    public final HorizontalScrollViewBlueprint blueprint;
    public final Function4<ViewBlueprint, Modifier, Composer, Integer, Unit> itemContent;
    public final MutableState<Boolean> scrolledState;
    public final State<Float> offset;
    public final ScrollState scrollState;
    public final MutableState<Rect> boundsState;
    public final int changedFlags;

    public InnerHorizontalScrollLambda(HorizontalScrollViewBlueprint.Content content, LazyListState lazyListState, HorizontalScrollViewBlueprint horizontalScrollViewBlueprint, Function4<? super ViewBlueprint, ? super Modifier, ? super Composer, ? super Integer, Unit> function4, MutableState<Boolean> mutableState, State<Float> state, ScrollState scrollState, MutableState<Rect> mutableState2, int i) {
        super(2);
        this.content = content;
        this.listState = lazyListState;
        this.blueprint = horizontalScrollViewBlueprint;
        this.itemContent = (Function4<ViewBlueprint, Modifier, Composer, Integer, Unit>) function4;
        this.scrolledState = mutableState;
        this.offset = state;
        this.scrollState = scrollState;
        this.boundsState = mutableState2;
        this.changedFlags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // The skip test passes only when bit 1 is set and bits 0 and 3 are clear: flags 2 give 0,
        // flags 3 give 1. Only in that case, and only while the composer is skipping, is the body
        // bypassed.
        if (((intValue & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            ComposerKt.Marker marker = ComposerKt.marker;
            // The offset value is read through the HorizontalScrollKt accessor at composition
            // time, starting from the empty modifier.
            Modifier heightFromScroll = ScrollModifiers.heightFromScroll(ModifierHelper.orEmpty(Modifier.Companion.INSTANCE), HorizontalScrollKt._access$InnerHorizontalScroll$lambda$7(this.offset));
            // The top and bottom padding are converted from the content's Dp values. The 0.0f
            // arguments and the trailing 5 pass to androidx.activity.q_2.C as they are. The
            // positioning callback is created anew on each composition, not remembered.
            Modifier uiOnGloballyPositioned = ModifierKt.onGloballyPositioned(androidx.activity.q_2.C(heightFromScroll, 0.0f, Dp.getComposeDp_D9Ej5fM(this.content.getPadding().getTop_La96OBg()), 0.0f, Dp.getComposeDp_D9Ej5fM(this.content.getPadding().getBottom_La96OBg()), 5), new InnerScrollBoundsLambda(this.scrollState, this.boundsState));
            LazyListState lazyListState = this.listState;
            HorizontalScrollViewBlueprint.Content content = this.content;
            HorizontalScrollViewBlueprint horizontalScrollViewBlueprint = this.blueprint;
            Function4<ViewBlueprint, Modifier, Composer, Integer, Unit> function4 = this.itemContent;
            MutableState<Boolean> mutableState = this.scrolledState;
            int i = this.changedFlags;
            composer.startReplaceableGroup(-568225417);
            // The row content is rebuilt only when content, blueprint, item content or the
            // scrolled-state object changes. changedFlags is captured but is not a key, so a
            // change to it alone keeps the old lambda.
            boolean changed = composer.changed(content) | composer.changed(horizontalScrollViewBlueprint) | composer.changed(function4) | composer.changed(mutableState);
            Object rememberedValue = composer.rememberedValue();
            // Empty marks a slot that was never written, so on first composition the lambda is
            // always created and stored.
            if (changed || rememberedValue == Composer.Companion.Empty) {
                rememberedValue = new LazyRowContentLambda(content, horizontalScrollViewBlueprint, function4, mutableState, i);
                composer.updateRememberedValue(rememberedValue);
            }
            composer.endReplaceableGroup();
            // The remembered slot is typed Object, so it is cast to Function1. Here it always
            // holds a LazyRowContentLambda.
            LazyRowKt.LazyRow(uiOnGloballyPositioned, lazyListState, null, false, null, null, null, false, (Function1) rememberedValue, composer, 0, 252);
            ComposerKt.Marker endMarker = ComposerKt.marker;
        }
        return Unit.INSTANCE;
    }
}
