/*
 * Disposes the captured disposable whenever it is invoked, ignoring its argument and returning
 * Unit.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DisposableCanceller extends p implements Function1 {
    public final b8.d_2 disposable;

    public DisposableCanceller(b8.d_2 disposable) {
        super(1);
        this.disposable = disposable;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Each invocation calls dispose() again on the same object.
        this.disposable.dispose();
        return Unit.a;
    }
}
