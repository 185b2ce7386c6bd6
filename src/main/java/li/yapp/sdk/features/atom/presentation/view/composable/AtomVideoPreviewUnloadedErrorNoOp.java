/*
 * A single shared INSTANCE of a no-argument function that performs no work and returns Unit.a. It
 * serves as a placeholder callback for the unloaded error preview.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AtomVideoPreviewUnloadedErrorNoOp extends p implements Function0<Unit> {
    public static final AtomVideoPreviewUnloadedErrorNoOp INSTANCE = new AtomVideoPreviewUnloadedErrorNoOp();

    public AtomVideoPreviewUnloadedErrorNoOp() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.a;
    }
}
