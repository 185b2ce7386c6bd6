/*
 * Coroutine body that starts or stops the player. Playback runs only when the active flag in the
 * m1_2 state is true and the captured scrolling value is false.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.video;

import a1.c_2;

import d4.k0_2;

import h0.m1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.callbacks.m_2;

import ri.d_2;

import rl.e0_2;

import ti.e;
import ti.i;

@e(c = "li.yapp.sdk.features.atom.presentation.view.composable.video.VideoPlayerKt$VideoPlayer$1$1$1$2", f = "VideoPlayer.kt", l = {}, m = "invokeSuspend")
public final class VideoPlayerPlaybackEffect extends i implements Function2 {
    public final m_2 $player;
    // Scrolling is fixed when the effect is created, whereas the active flag is read from
    // $this_VideoPlayer only when the body runs, so it reflects the value at that moment.
    public final boolean $scrolling;
    public final m1_2<Boolean> $this_VideoPlayer;

    public VideoPlayerPlaybackEffect(boolean scrolling, m_2 videoPlayer, m1_2<Boolean> mutableState, d_2<? super VideoPlayerPlaybackEffect> continuation) {
        super(2, (d_2) continuation);
        this.$scrolling = scrolling;
        this.$player = videoPlayer;
        this.$this_VideoPlayer = mutableState;
    }

    @Override
    public final d_2<Unit> create(Object obj, d_2<?> continuation) {
        return (d_2<Unit>) (d_2) new VideoPlayerPlaybackEffect(this.$scrolling, this.$player, this.$this_VideoPlayer, (d_2) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((VideoPlayerPlaybackEffect) (Object) create((e0_2) obj, (d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.C(obj);
        // Play only while active and not scrolling; re-prepare an idle player first
        if (this.$this_VideoPlayer.getValue().booleanValue() && !this.$scrolling) {
            // Assigning the m_2 field to a k0_2 variable compiles only because m_2 is assignable
            // to k0_2.
            k0_2 player = this.$player;
            if (player.h() == 1) {
                player.f();
            }
            // Example: active true and scrolling false reach D(true); active true with scrolling
            // true, or active false, reach D(false).
            player.D(true);
        } else {
            // A null value in the state would throw NullPointerException on booleanValue() above,
            // so neither branch runs.
            this.$player.D(false);
        }
        return Unit.INSTANCE;
    }
}
