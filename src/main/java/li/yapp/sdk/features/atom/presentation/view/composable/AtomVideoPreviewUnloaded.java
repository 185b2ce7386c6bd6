/*
 * Calls AtomVideoKt._access$PreviewAtomVideoUnloaded again with the supplied composer and the
 * captured $$changed flags.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AtomVideoPreviewUnloaded extends p implements Function2<h0.i, Integer, Unit> {
    public final int $$changed;

    public AtomVideoPreviewUnloaded(int changed) {
        super(2);
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(h0.i composer, Integer changed) {
        // The incoming changed value is only unboxed, so a null throws NullPointerException.
        changed.intValue();
        // Bit 0 is always set, e.g. $$changed 0 becomes 1.
        AtomVideoKt._access$PreviewAtomVideoUnloaded(composer, n_2.L(this.$$changed | 1));
        return Unit.a;
    }
}
