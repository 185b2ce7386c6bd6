/*
 * Calls AtomVideoKt._access$PreviewAtomVideoUnloadedError with the composer given to invoke. It
 * passes the captured $$changed with its low bit forced on.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AtomVideoPreviewUnloadedError extends p implements Function2<h0.i, Integer, Unit> {
    public final int $$changed;

    public AtomVideoPreviewUnloadedError(int changed) {
        super(2);
        this.$$changed = changed;
    }

    @Override
    public final Unit invoke(h0.i composer, Integer changed) {
        changed.intValue();
        // The changed argument is ignored, so repeated calls always pass the same flags, e.g. 4
        // becomes 5.
        AtomVideoKt._access$PreviewAtomVideoUnloadedError(composer, n_2.L(this.$$changed | 1));
        return Unit.a;
    }
}
