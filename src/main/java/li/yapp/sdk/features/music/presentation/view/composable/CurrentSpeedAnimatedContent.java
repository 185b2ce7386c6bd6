/*
 * Renders the current-speed view inside an animated-visibility scope. invoke lays out a box from
 * the modifier, the alignment and the ambient density, layout direction and view configuration,
 * then draws StateFulCurrentMusicSpeed with the speed read from $currentSpeed. Its click action is
 * a ShowSpeedSelectAction over $expanded, kept across calls and rebuilt only when $expanded
 * differs.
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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import l1.b0_2;
import l1.q_2;

import n1.a0_2;

import x.f1_2;

import zi.n_2;

public final class CurrentSpeedAnimatedContent extends p implements n_2 {
    public final m1_2<Boolean> $expanded;
    public final m1_2<Float> $currentSpeed;

    /**
     * Arity 3 passed to super matches the scope, composer and int that invoke unpacks.
     */
    public CurrentSpeedAnimatedContent(m1_2<Boolean> expanded, m1_2<Float> currentSpeed) {
        super(3);
        this.$expanded = expanded;
        this.$currentSpeed = currentSpeed;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        r.h_2 $this$AnimatedVisibility = (r.h_2)p1;
        h0.i composer = (h0.i)p2;
        int it = ((Number)p3).intValue();

        aj.n_2.f($this$AnimatedVisibility, "$this$AnimatedVisibility");
        f0_2.b composerInfo = f0_2.a_5;
        t0.f_2 modifier = f1_2.e();
        t0.b_2 alignment = t0.a_2.a_3.e;
        t0.f_2 modifier2 = f1_2.l(modifier, alignment, 2);
        composer.e(733328855);
        b0_2 measurePolicy = x.h_2.c(alignment, false, composer);
        composer.e(-1323940314);
        e2.c_2 currentDensity = (e2.c_2) composer.y(n1_2.e_3);
        k_2 currentLayoutDirection = (k_2) composer.y(n1_2.k_3);
        h3_2 currentViewConfiguration = (h3_2) composer.y(n1_2.p_2);
        a0_2.a factory = n1.g_2.a_2.b_4;
        o0.a_2 materializerOf = q_2.b(modifier2);
        // If composer.s() is not an h0.d_2, l4_2.r() is called and throwing null raises a
        // NullPointerException, so no layout is built.
        if (!(composer.s() instanceof h0.d_2)) {
            l4_2.r();
            throw null;
        }
        composer.o();
        if (composer.j()) {
            composer.t(factory);
        } else {
            composer.x();
        }
        composer.r();
        androidx.activity.n_2.E(composer, measurePolicy, n1.g_2.a_2.e_3);
        androidx.activity.n_2.E(composer, currentDensity, n1.g_2.a_2.d_4);
        androidx.activity.n_2.E(composer, currentLayoutDirection, n1.g_2.a_2.f);
        l_2.f(0, materializerOf, c1_2.a(composer, currentViewConfiguration, n1.g_2.a_2.g, composer), composer, 2058660585);
        float speed = MusicChangeSpeedKt._access$MusicChangeSpeed$lambda$4($currentSpeed);
        composer.e(1157296644);
        final m1_2<Boolean> expandedState = $expanded;
        // Reuse the remembered click action unless the expanded state changed
        boolean invalid$iv = composer.E(expandedState);
        Object value = composer.f();
        // First call: f() returns the sentinel h0.i.a_2.a, so a new action is built and stored
        // with z. A later call with the same $expanded gets false from E and no sentinel, so the
        // stored action is reused.
        if ((invalid$iv) || value == h0.i.a_2.a) {
            value = new ShowSpeedSelectAction(expandedState);
            composer.z(value);
        }
        composer.C();
        // The cast to Function0 relies on this slot holding the ShowSpeedSelectAction stored
        // above.
        MusicChangeSpeedKt._access$StateFulCurrentMusicSpeed(
            null,
            speed,
            (Function0) value,
            composer,
            0,
            1);
        // Keep the closing sequence C, D, C, C after the content call; SpeedSelectAnimatedContent
        // ends its layout the same way.
        composer.C();
        composer.D();
        composer.C();
        composer.C();
        return Unit.a;
    }
}
