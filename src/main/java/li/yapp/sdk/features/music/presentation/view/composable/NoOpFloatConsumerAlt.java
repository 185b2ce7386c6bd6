/*
 * Behaves like NoOpFloatConsumer: invoke casts its argument to Number, reads it as float, ignores
 * it and returns Unit, shared through INSTANCE.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpFloatConsumerAlt extends p implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        ((Number) p0).floatValue();
        return Unit.a;
    }
    public static final NoOpFloatConsumerAlt INSTANCE = new NoOpFloatConsumerAlt();

    public NoOpFloatConsumerAlt() {
        super(1);
    }
}
