/*
 * Effect body that adds nothing when it starts and only returns a cleanup object built around the
 * captured PlayerView. The effect scope argument goes only to n_2.f under its receiver name.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import androidx.media3.ui.PlayerView;

import app.util2.n_2;
import app.util2.p;

import h0.u0_2;

import kotlin.jvm.functions.Function1;

public final class VideoPlayerDisposable extends p implements Function1 {
    public final PlayerView $playerView;

    public VideoPlayerDisposable(PlayerView playerView) {
        super(1);
        this.$playerView = playerView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        n_2.f((u0_2) p1, "$this$DisposableEffect");
        return new AtomVideoKt$PlayerView$1$invoke$$inlined$onDispose$1(this.$playerView);
    }
}
