/*
 * A zero-argument Kotlin function object that always returns 30. The super(0) call records its
 * arity, and the single shared INSTANCE can be passed wherever a Function0<Integer> is accepted.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThirtyValueSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final ThirtyValueSupplier INSTANCE = new ThirtyValueSupplier();

    public ThirtyValueSupplier() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return 30;
    }
}
