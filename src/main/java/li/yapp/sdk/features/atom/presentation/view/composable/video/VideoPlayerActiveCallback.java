/*
 * Copies each Boolean it receives into the captured m1_2 value through setValue, so readers of
 * that value see the latest active flag.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.video;

import app.util2.p;

import h0.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VideoPlayerActiveCallback extends p implements Function1 {
    public final m1_2<Boolean> $isActive;

    public VideoPlayerActiveCallback(m1_2<Boolean> mutableState) {
        super(1);
        this.$isActive = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A null argument throws NullPointerException on booleanValue() before setValue is
        // reached.
        this.$isActive.setValue(Boolean.valueOf(((Boolean) obj).booleanValue()));
        return Unit.INSTANCE;
    }
}
