/*
 * Builds a modifier that reports when its element enters or leaves view in a scroll container.
 * invoke takes the receiver Modifier, a Composer and change flags. It keeps one remembered Boolean
 * state across recompositions and reads the ScrollState from the composition local. It then
 * attaches an onPositioned callback that runs ScrollVisibilityLambda on every positioning.
 */
package app.atom.ui;

import app.util2.Lambda;

import functions.Function3;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState;
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollStateKt;

import modifier.LayoutModifiers;

import runtime.ComposableChecks;
import runtime.Composer;
import runtime.ComposerTrace;
import runtime.MutableState;

import ui.Modifier;

public final class ScrollVisibilityModifier extends Lambda implements Function3 {
    public final Function1<Boolean, Unit> $onVisibilityChanged;

    public ScrollVisibilityModifier(Function1<? super Boolean, Unit> onVisibilityChanged) {
        super(3);
        this.$onVisibilityChanged = (Function1<Boolean, Unit>) onVisibilityChanged;
    }

    @Override // functions.Function3
    public final Object invoke(Object receiver, Object composerObject, Object changed) {
        Modifier modifier = (Modifier) receiver;
        Composer composer = (Composer) composerObject;
        // The final endGroup below has no matching startGroup in this method; it balances this
        // call, so the two must stay paired.
        ComposableChecks.beginComposed((Number) changed, modifier, "$this$composed", composer, -1348612045);
        ComposerTrace.Marker marker = ComposerTrace.marker;
        composer.startGroup(-492369756);
        Object remembered = composer.rememberedValue();
        // EMPTY means nothing is stored yet; the state is created from Boolean.FALSE once and
        // saved, so later recompositions reuse it instead of resetting the last reported
        // visibility.
        if (remembered == Composer.Companion.EMPTY) {
            remembered = com.bumptech.glide.manager.h_2.u(Boolean.FALSE);
            composer.updateRememberedValue(remembered);
        }
        composer.endGroup();
        // A new lambda is made on each composition but gets the same remembered state, so change
        // detection carries over.
        Modifier result = LayoutModifiers.onPositioned(modifier, new ScrollVisibilityLambda((ScrollState) composer.consume(ScrollStateKt.getLocalScrollState()), this.$onVisibilityChanged, (MutableState) remembered));
        composer.endGroup();
        return result;
    }
}
