/*
 * Callback that ignores the Context it receives and returns the PlayerView captured at
 * construction. Every call hands back that same view instance rather than creating a new one.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import android.content.Context;

import androidx.media3.ui.PlayerView;

import app.util2.n_2;
import app.util2.p;

import kotlin.jvm.functions.Function1;

public final class PlayerViewFactory extends p implements Function1 {
    public final PlayerView $playerView;

    public PlayerViewFactory(PlayerView playerView) {
        super(1);
        this.$playerView = playerView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        n_2.f((Context) p1, "it");
        // A view already attached to another parent is returned as is, because no new view is
        // made.
        return this.$playerView;
    }
}
