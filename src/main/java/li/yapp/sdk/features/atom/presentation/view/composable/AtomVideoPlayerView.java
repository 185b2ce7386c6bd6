/*
 * Re-invokes AtomVideoKt._access$PlayerView with the captured modifier and mediaItem, the composer
 * from its first argument, and n_2.L of changedBits with its lowest bit set.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import h0.i;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AtomVideoPlayerView extends p implements Function2 {
    public final t0.f_2 modifier;
    public final l4.m_2 mediaItem;
    /**
     * Sent with bit 0 forced on, so 6 becomes 7, and the incoming integer argument does not
     * replace it.
     */
    public final int changedBits;

    public AtomVideoPlayerView(t0.f_2 modifier, l4.m_2 mediaItem, int changedBits) {
        super(2);
        this.modifier = modifier;
        this.mediaItem = mediaItem;
        this.changedBits = changedBits;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        AtomVideoKt._access$PlayerView(this.modifier, this.mediaItem, (i) p1, n_2.L(this.changedBits | 1));
        return Unit.a;
    }
}
