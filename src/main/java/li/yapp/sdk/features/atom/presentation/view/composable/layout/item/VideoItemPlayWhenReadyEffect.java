/*
 * Coroutine body that sets the mediator's play-when-ready flag to the inverse of the captured
 * paused value. invoke builds a fresh copy through create and then runs invokeSuspend on that copy
 * with Unit. Because of this, the captured mediator and paused value are the only inputs.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item;

import a1.c_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.view.composable.util.VideoPlayerMediator;

import ri.d_2;

import rl.e0_2;

import ti.e;
import ti.i;

@e(c = "li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VideoItemAKt$VideoItemA$5$2", f = "VideoItemA.kt", l = {}, m = "invokeSuspend")
public final class VideoItemPlayWhenReadyEffect extends i implements Function2 {
    public final VideoPlayerMediator $this_VideoItemA;
    public final boolean $paused;

    public VideoItemPlayWhenReadyEffect(VideoPlayerMediator videoPlayerMediator, boolean paused, d_2<? super VideoItemPlayWhenReadyEffect> continuation) {
        super(2, (d_2) continuation);
        this.$this_VideoItemA = videoPlayerMediator;
        this.$paused = paused;
    }

    @Override
    public final d_2<Unit> create(Object obj, d_2<?> continuation) {
        // Each run gets a new instance carrying the same mediator, paused value and the given
        // continuation; the first argument is not used.
        return (d_2<Unit>) (d_2) new VideoItemPlayWhenReadyEffect(this.$this_VideoItemA, this.$paused, (d_2) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to e0_2 and the second to d_2, so other types throw
        // ClassCastException before any work runs.
        return ((VideoItemPlayWhenReadyEffect) (Object) create((e0_2) obj, (d_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c_2.C(obj);
        // Example: paused true gives setPlayWhenReady(false), and paused false gives
        // setPlayWhenReady(true).
        this.$this_VideoItemA.setPlayWhenReady(!this.$paused);
        return Unit.INSTANCE;
    }
}
