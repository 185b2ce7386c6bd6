package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shared no-op callback; invoke has no side effects.
 */
public final class ResetCallback extends p implements Function0 {
    public static final ResetCallback INSTANCE = new ResetCallback();

    public ResetCallback() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Unit.a;
    }
}
