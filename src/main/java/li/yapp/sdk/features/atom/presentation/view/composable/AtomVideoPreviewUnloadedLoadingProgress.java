/*
 * Calls AtomVideoKt._access$PreviewAtomVideoUnloadedLodingProgress with the supplied composer and
 * flags taken from the captured $$changed.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AtomVideoPreviewUnloadedLoadingProgress extends p implements Function2<h0.i, Integer, Unit> {
    public final int $$changed;

    public AtomVideoPreviewUnloadedLoadingProgress(int changed) {
        super(2);
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(h0.i composer, Integer changed) {
        changed.intValue();
        // OR with 1 keeps the low bit set whatever was captured, e.g. 2 becomes 3, while odd
        // values stay unchanged.
        AtomVideoKt._access$PreviewAtomVideoUnloadedLodingProgress(composer, n_2.L(this.$$changed | 1));
        return Unit.a;
    }
}
