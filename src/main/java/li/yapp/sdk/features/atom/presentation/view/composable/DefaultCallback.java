/*
 * No-argument callback that does nothing and returns Unit. Callers can reuse the shared INSTANCE
 * instead of allocating a new one.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DefaultCallback extends p implements Function0 {
    public static final DefaultCallback INSTANCE = new DefaultCallback();

    public DefaultCallback() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // No side effects, so calling it any number of times is equivalent to not calling it.
        return Unit.a;
    }
}
