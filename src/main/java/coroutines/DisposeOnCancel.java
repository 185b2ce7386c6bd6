/*
 * A cancellation handler that disposes the captured subscription. The cancellation cause it
 * receives is ignored, and it returns Unit.
 */
package coroutines;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import disposables.Disposable;

public final class DisposeOnCancel extends Lambda implements Function1 {
    public final Disposable disposable;

    public DisposeOnCancel(Disposable disposable) {
        super(1);
        this.disposable = disposable;
    }

    @Override
    public final Object invoke(Object obj) {
        this.disposable.dispose();
        return Unit.INSTANCE;
    }
}
