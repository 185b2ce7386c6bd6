/*
 * Zero-argument action that sets the captured $expanded state to true through MusicChangeSpeedKt's
 * lambda$2 accessor; MusicSpeedSelectListener passes false to the same accessor.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import h0.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ShowSpeedSelectAction extends p  implements Function0 {
    public final m1_2<Boolean> $expanded;
    public ShowSpeedSelectAction(
        final m1_2<Boolean> $expanded
    ) {
        super( /* arity = */ 0);
        this.$expanded = $expanded;
    }

    @Override
    public final Object invoke() {
        MusicChangeSpeedKt._access$MusicChangeSpeed$lambda$2($expanded, true);
        return Unit.a;
    }
}
