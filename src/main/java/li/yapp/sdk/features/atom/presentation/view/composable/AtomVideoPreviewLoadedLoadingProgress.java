/*
 * Calls AtomVideoKt._access$PreviewAtomVideoLoadedLoadingProgress again with the composer it
 * receives. The flags it passes come from the captured $$changed value, not from the changed
 * argument.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AtomVideoPreviewLoadedLoadingProgress extends p implements Function2<h0.i, Integer, Unit> {
    public final int $$changed;

    public AtomVideoPreviewLoadedLoadingProgress(int changed) {
        super(2);
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(h0.i composer, Integer changed) {
        changed.intValue();
        // ORing in 1 sets the low bit before n_2.L, e.g. a captured 6 becomes 7.
        AtomVideoKt._access$PreviewAtomVideoLoadedLoadingProgress(composer, n_2.L(this.$$changed | 1));
        return Unit.a;
    }
}
