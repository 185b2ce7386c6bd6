/*
 * Zero-argument callable whose invoke does nothing and returns Unit; INSTANCE is the shared
 * instance built at class load.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpAction extends p implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.a;
    }
}
