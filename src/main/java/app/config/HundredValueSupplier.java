/*
 * A zero-argument Kotlin function object that always returns 100. The super(0) call records its
 * arity, and the single shared INSTANCE can be passed wherever a Function0<Integer> is accepted.
 */
package app.config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HundredValueSupplier extends Lambda<Integer> implements Function0<Integer> {
    public static final HundredValueSupplier INSTANCE = new HundredValueSupplier();

    public HundredValueSupplier() {
        super(0);
    }

    @Override
    public final Integer invoke() {
        return 100;
    }
}
