/*
 * Renders the speed choice list inside an animated-visibility scope. invoke lays out a box from
 * the modifier and the ambient density, layout direction and view configuration, then calls
 * MusicSpeedsSelectList with $speeds, the speed read from $speedState and a
 * MusicSpeedSelectListener as its selection callback. That listener is kept across calls and
 * rebuilt when any of $speedState, $onSpeedChange or $expanded differs. A selection therefore
 * writes $speedState, notifies $onSpeedChange and sets $expanded to false, the counterpart of
 * ShowSpeedSelectAction in CurrentSpeedAnimatedContent.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.l_2;
import app.util2.p;

import androidx.compose.ui.platform.h3_2;
import androidx.compose.ui.platform.n1_2;
import androidx.lifecycle.c1_2;

import com.google.android.gms.internal.clearcut.l4_2;

import e2.k_2;

import h0.f0_2;
import h0.m1_2;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l1.b0_2;
import l1.q_2;

import n1.a0_2;

import x.f1_2;

import zi.n_2;

public final class SpeedSelectAnimatedContent extends p implements n_2 {
    public final m1_2<Boolean> $expanded;
    public final List<Float> $speeds;
    public final m1_2<Float> $speedState;
    public final Function1<Float, Unit> $onSpeedChange;

    public SpeedSelectAnimatedContent(
        final int flags,
        final m1_2<Float> $speedState,
        final m1_2<Boolean> $expanded,
        final List<Float> $speeds,
        final Function1<? super Float, Unit> $onSpeedChange) {
        // Arity 3 matches the scope, composer and int that invoke unpacks.
        super( /* arity = */ 3);
        this.$speeds = $speeds;
        this.$speedState = $speedState;
        this.$onSpeedChange = (Function1<Float, Unit>) $onSpeedChange;
        this.$expanded = $expanded;
    }

    @Override
    public final Object invoke(
        Object p0,
        Object p1,
        Object p2
    ) {
        r.h_2 $this$AnimatedVisibility = (r.h_2) p0;
        h0.i composer = (h0.i) p1;
        int it = ((Number) p2).intValue();
        aj.n_2.f($this$AnimatedVisibility, "$this$AnimatedVisibility");
        f0_2.b composerInfo = f0_2.a_5;
        t0.f_2 modifier = f1_2.e();
        t0.b_2 alignment = t0.a_2.a_3.e;
        t0.f_2 modifier2 = f1_2.l(
            /* receiver = */ modifier,
            /* alignment = */ alignment,
            2);
        final List<Float> list = $speeds;
        composer.e(733328855);
        // The measure policy here is built from t0.a_2.a_3.a while the modifier uses alignment e;
        // CurrentSpeedAnimatedContent uses e for both.
        b0_2 measurePolicy = x.h_2.c(t0.a_2.a_3.a, false, composer);
        composer.e(-1323940314);
        e2.c_2 currentDensity = (e2.c_2) composer.y(n1_2.e_3);
        k_2 currentLayoutDirection = (k_2) composer.y(n1_2.k_3);
        h3_2 currentViewConfiguration = (h3_2) composer.y(n1_2.p_2);
        a0_2.a factory = n1.g_2.a_2.b_4;
        o0.a_2 materializerOf = q_2.b(modifier2);
        // If composer.s() is not an h0.d_2, l4_2.r() runs and throwing null raises a
        // NullPointerException, so no layout is built.
        if (!(composer.s() instanceof h0.d_2)) {
            l4_2.r();
            throw null;
        }
        composer.o();
        if (composer.j()) composer.t(factory); else composer.x();

        composer.r();
        androidx.activity.n_2.E(composer, measurePolicy, n1.g_2.a_2.e_3);
        androidx.activity.n_2.E(composer, currentDensity, n1.g_2.a_2.d_4);
        androidx.activity.n_2.E(composer, currentLayoutDirection, n1.g_2.a_2.f);
        l_2.f(0, materializerOf, c1_2.a(composer, currentViewConfiguration, n1.g_2.a_2.g, composer), composer, 2058660585);
        final m1_2<Float> speedStateValue = $speedState;
        float speed = MusicChangeSpeedKt._access$MusicChangeSpeed$lambda$4(speedStateValue);
        Function1<Float, Unit> onSpeed = $onSpeedChange;
        m1_2<Boolean> expandedState = $expanded;
        composer.e(1618982084);
        // Reuse the remembered listener unless one of its captured values changed
        boolean invalid$iv = composer.E(speedStateValue);
        invalid$iv |= composer.E(onSpeed);
        invalid$iv |= composer.E(expandedState);
        Object value = composer.f();
        if ((invalid$iv) || value == h0.i.a_2.a) {
            value =new MusicSpeedSelectListener(onSpeed, speedStateValue, expandedState);
            composer.z(value);
        }
        composer.C();
        // The cast to Function1 relies on this slot holding the MusicSpeedSelectListener stored
        // above.
        MusicChangeSpeedKt._access$MusicSpeedsSelectList(list, speed,  /* modifier = */ null, (Function1)value, composer, 8, 4);
        // Keep the closing sequence C, D, C, C after the list call; it matches the one in
        // CurrentSpeedAnimatedContent.
        composer.C();
        composer.D();
        composer.C();
        composer.C();
        return Unit.a;
    }
}
