/*
 * Lays out a box sized from the blueprint's video aspect width ratio. Only when the player held in
 * $player$delegate is non-null does it add an AtomVideo inside that box. It keeps an active flag
 * in a cached m1_2 starting at false, which VideoPlayerActiveCallback updates when AtomVideo's
 * active state changes. The flag, the current scroll-in-progress value and a new
 * VideoPlayerPlaybackEffect are then handed to w0_2.d, and that effect decides whether the player
 * runs.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.video;

import app.util2.l_2;
import app.util2.p;

import androidx.compose.ui.platform.h3_2;
import androidx.compose.ui.platform.n1_2;
import androidx.lifecycle.c1_2;

import com.google.android.gms.internal.clearcut.l4_2;

import e2.k_2;

import h0.d_2;
import h0.f0_2;
import h0.i;
import h0.m1_2;
import h0.w0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import l1.b0_2;
import l1.q_2;

import app.callbacks.m_2;

import li.yapp.sdk.features.atom.presentation.entity.VideoPlayerViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.AtomVideoKt;
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollState;
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollStateKt;

import n1.a0_2;
import n1.g_2;

import t0.f_2;

import x.f1_2;
import x.h_2;
import x.j_2;

import zi.n_2;

/**
 * invoke takes three arguments: the container scope, the composer, and an int of change flags.
 */
public final class VideoPlayerContent extends p implements n_2 {
    public final VideoPlayerViewBlueprint $blueprint;
    public final m1_2<m_2> $player$delegate;

    public VideoPlayerContent(VideoPlayerViewBlueprint videoPlayerViewBlueprint, m1_2<m_2> mutableState) {
        super(3);
        this.$blueprint = videoPlayerViewBlueprint;
        this.$player$delegate = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        j_2 atomContainerScope = (j_2) obj;
        i composer = (i) obj2;
        int changed = ((Number) obj3).intValue();
        aj.n_2.f(atomContainerScope, "$this$AtomContainer");
        // Example: changed 16 gives 16 & 81 = 16, so this branch is possible; changed 17 gives 17,
        // so the layout is always built.
        if ((changed & 81) == 16 && composer.p()) {
            composer.v();
        } else {
            f0_2.b ignored = f0_2.a_5;
            f_2.a_2 modifier = f_2.a_2.d;
            // The width ratio comes from the blueprint's appearance; the same modifier chain is
            // built again for the video so both share the size.
            f_2 sizedModifier = androidx.activity.n_2.j(f1_2.f(modifier), this.$blueprint.getAppearance().getVideoAspectRatio().getWidthRatio());
            // Box container sized to the video's aspect ratio
            composer.e(733328855);
            b0_2 measurePolicy = h_2.c(t0.a_2.a_3.a, false, composer);
            composer.e(-1323940314);
            e2.c_2 density = (e2.c_2) composer.y(n1_2.e_3);
            k_2 layoutDirection = (k_2) composer.y(n1_2.k_3);
            h3_2 viewConfiguration = (h3_2) composer.y(n1_2.p_2);
            g_2.R.getClass();
            a0_2.a nodeFactory = g_2.a_2.b_4;
            o0.a_2 materialized = q_2.b(sizedModifier);
            // If composer.s() is not a d_2, l4_2.r() runs and then throw null raises a
            // NullPointerException, so nothing below executes.
            if (!(composer.s() instanceof d_2)) {
                l4_2.r();
                throw null;
            }
            composer.o();
            if (composer.j()) {
                composer.t(nodeFactory);
            } else {
                composer.x();
            }
            composer.r();
            // Density, layout direction and view configuration are read from the composer before
            // the node is set up, and are applied to it here together with the measure policy.
            androidx.activity.n_2.E(composer, measurePolicy, g_2.a_2.e_3);
            androidx.activity.n_2.E(composer, density, g_2.a_2.d_4);
            androidx.activity.n_2.E(composer, layoutDirection, g_2.a_2.f);
            l_2.f(0, materialized, c1_2.a(composer, viewConfiguration, g_2.a_2.g, composer), composer, 2058660585);
            // The player is read from the delegate on every pass; when it is null the whole video
            // block is skipped and the box stays empty.
            m_2 player = VideoPlayerKt._access$VideoPlayer$lambda$0(this.$player$delegate);
            composer.e(-1574688805);
            if (player != null) {
                composer.e(-492369756);
                Object cachedState = composer.f();
                // A new state holding false is built and stored only when composer.f() returns the
                // i.a_2.a value. Otherwise the returned object is reused, so the flag starts
                // false.
                if (cachedState == i.a_2.a) {
                    cachedState = com.bumptech.glide.manager.h_2.u(Boolean.FALSE);
                    composer.z(cachedState);
                }
                composer.C();
                m1_2 mutableState = (m1_2) cachedState;
                f_2 videoModifier = androidx.activity.n_2.j(f1_2.f(modifier), this.$blueprint.getAppearance().getVideoAspectRatio().getWidthRatio());
                composer.e(1157296644);
                boolean stateChanged = composer.E(mutableState);
                Object callback = composer.f();
                // The callback is rebuilt and stored when composer.E reports the state changed or
                // nothing usable was returned; otherwise the earlier callback is reused.
                if (stateChanged || callback == i.a_2.a) {
                    callback = new VideoPlayerActiveCallback(mutableState);
                    composer.z(callback);
                }
                composer.C();
                // The modifier carries the callback through onActiveChanged, so AtomVideo's active
                // changes reach mutableState and from there the playback effect.
                AtomVideoKt.AtomVideo(VideoPlayerKt._access$onActiveChanged(videoModifier, (Function1) callback), player, this.$blueprint.getAppearance().getPlaceholder(), this.$blueprint.getPlaceholderImageUri(), composer, 4160);
                this.$blueprint.getAppearance().getFullScreenButtonHidden();
                this.$blueprint.getAppearance().getSoundButtonHidden();
                // The scroll flag comes from the ScrollState provided through getLocalScrollState,
                // read fresh on each pass.
                boolean scrollInProgress = ((ScrollState) composer.y(ScrollStateKt.getLocalScrollState())).isScrollInProgress();
                // The current active value and scroll flag go in as the first two arguments. The
                // effect also captures the same scroll value, the player and the state itself.
                w0_2.d(((Boolean) mutableState.getValue()).booleanValue(), scrollInProgress, new VideoPlayerPlaybackEffect(scrollInProgress, player, mutableState, null), composer);
            }
            // These closing calls run whether or not a player exists, so both paths end the same
            // way.
            composer.C();
            composer.C();
            composer.D();
            composer.C();
            composer.C();
        }
        return Unit.INSTANCE;
    }
}
