/*
 * Re-invokes AtomButtonKt._access$Icon with the captured modifier, font and icon Uri and the
 * composer from its first argument. changedBits has its lowest bit set before it goes through
 * n_2.L, while extraFlags is passed on unchanged.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import android.net.Uri;

import app.util2.p;

import androidx.activity.n_2;

import h0.i;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.domain.entity.appearance.Font;

public final class AtomIconWrapper extends p implements Function2 {
    public final t0.f_2 modifier;
    public final Font font;
    public final Uri iconUri;
    /**
     * Always sent on with bit 0 set, so 4 reaches n_2.L as 5.
     */
    public final int changedBits;
    /**
     * Forwarded as the last argument with no change and no n_2.L call.
     */
    public final int extraFlags;

    public AtomIconWrapper(t0.f_2 modifier, Font font, Uri uri, int changedBits, int extraFlags) {
        super(2);
        this.modifier = modifier;
        this.font = font;
        this.iconUri = uri;
        this.changedBits = changedBits;
        this.extraFlags = extraFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        AtomButtonKt._access$Icon(this.modifier, this.font, this.iconUri, (i) p1, n_2.L(this.changedBits | 1), this.extraFlags);
        return Unit.a;
    }
}
