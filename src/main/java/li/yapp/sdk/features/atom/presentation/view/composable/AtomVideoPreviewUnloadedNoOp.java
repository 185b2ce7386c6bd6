/*
 * Provides one reusable INSTANCE of a zero-argument function that returns Unit.a without side
 * effects, used as an empty callback for the unloaded preview.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AtomVideoPreviewUnloadedNoOp extends p implements Function0<Unit> {
    public static final AtomVideoPreviewUnloadedNoOp INSTANCE = new AtomVideoPreviewUnloadedNoOp();

    public AtomVideoPreviewUnloadedNoOp() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.a;
    }
}
