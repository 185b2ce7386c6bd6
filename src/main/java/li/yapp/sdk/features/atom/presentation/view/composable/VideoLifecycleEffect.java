/*
 * Effect body that creates a lifecycle observer for the captured PlayerView, passes it to the
 * lifecycle of the captured owner, and returns a cleanup object that holds both the owner and that
 * observer. Each run of the effect builds a fresh observer.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import androidx.lifecycle.f0_2;
import androidx.media3.ui.PlayerView;

import app.util2.n_2;
import app.util2.p;

import h0.u0_2;

import kotlin.jvm.functions.Function1;

public final class VideoLifecycleEffect extends p implements Function1 {
    public final f0_2 $lifecycleOwner;
    public final PlayerView $playerView;

    public VideoLifecycleEffect(f0_2 lifecycleOwner, PlayerView playerView) {
        super(1);
        this.$lifecycleOwner = lifecycleOwner;
        this.$playerView = playerView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        n_2.f((u0_2) p1, "$this$DisposableEffect");
        AtomVideoKt$PlayerView$2$lifecycleObserver$1 lifecycleObserver = new AtomVideoKt$PlayerView$2$lifecycleObserver$1(this.$playerView);
        f0_2 lifecycleOwner = this.$lifecycleOwner;
        // The observer is handed to the lifecycle before the cleanup object is built. The cleanup
        // receives this same observer instance, so it can act on exactly what was added.
        lifecycleOwner.getLifecycle().a(lifecycleObserver);
        return new AtomVideoKt$PlayerView$2$invoke$$inlined$onDispose$1(lifecycleOwner, lifecycleObserver);
    }
}
