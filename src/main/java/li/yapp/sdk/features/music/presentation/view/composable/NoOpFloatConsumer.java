/*
 * One-argument callable that casts its argument to Number, reads it as float, discards it and
 * returns Unit; a null argument throws before the read.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NoOpFloatConsumer extends p implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        ((Number) p0).floatValue();
        return Unit.a;
    }
    public static final NoOpFloatConsumer INSTANCE = new NoOpFloatConsumer();

    public NoOpFloatConsumer() {
        super(1);
    }
}
