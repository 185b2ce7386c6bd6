/*
 * Handles a chosen speed: invoke stores the value into $speedState, forwards it to $onSpeedChange,
 * then sets $expanded to false, in that order.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import h0.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MusicSpeedSelectListener extends p implements Function1 {
    public final Function1<Float, Unit> $onSpeedChange;
    public final m1_2<Boolean> $expanded;
    public final m1_2<Float> $speedState;
    public MusicSpeedSelectListener(
        final Function1<? super Float, Unit> $onSpeedChange,
        final m1_2<Float> $speedState,
        final m1_2<Boolean> $expanded
    ) {
        super( /* arity = */ 1);
        this.$onSpeedChange = (Function1<Float, Unit>) $onSpeedChange;
        this.$speedState = $speedState;
        this.$expanded = $expanded;
    }

    @Override
    public final Object invoke(
        Object p0
    ) {
        // Any Number is accepted and narrowed to float, so an Integer 1 arrives as 1.0f.
        float it = ((Number) p0).floatValue();
        MusicChangeSpeedKt._access$MusicChangeSpeed$lambda$5($speedState, it);
        $onSpeedChange.invoke(it);
        // Collapsing comes last, after the state and the callback already hold the new speed.
        MusicChangeSpeedKt._access$MusicChangeSpeed$lambda$2($expanded, false);
        return Unit.a;
    }
}
