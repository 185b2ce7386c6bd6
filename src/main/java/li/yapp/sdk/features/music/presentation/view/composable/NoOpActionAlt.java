/*
 * Behaves like NoOpAction: a zero-argument callable that returns Unit with no side effect, held in
 * a single static INSTANCE.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NoOpActionAlt extends p implements Function0 {
    public static final NoOpActionAlt INSTANCE = new NoOpActionAlt();

    public NoOpActionAlt() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return Unit.a;
    }
}
