/*
 * Holds one shared INSTANCE of a zero-argument function whose invoke does nothing and returns
 * Unit.a, for use wherever an empty callback is required.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AtomVideoPreviewLoadedNoOp extends p implements Function0<Unit> {
    public static final AtomVideoPreviewLoadedNoOp INSTANCE = new AtomVideoPreviewLoadedNoOp();

    public AtomVideoPreviewLoadedNoOp() {
        super(0);
    }

    @Override
    public final Unit invoke() {
        return Unit.a;
    }
}
