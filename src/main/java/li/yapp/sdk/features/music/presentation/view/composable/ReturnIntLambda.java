/*
 * One-argument callable that requires a Number argument, drops it and returns the int fixed at
 * construction, boxed; new ReturnIntLambda(3) returns 3 for any Number.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import kotlin.jvm.functions.Function1;

public final class ReturnIntLambda extends p implements Function1 {
    public final int value;
    public ReturnIntLambda(int value) {
        super(1);
        this.value = value;
    }

    @Override
    public final Object invoke(
            Object p0
    ) {
        ((Number) p0).intValue();
        return value;
    }
}
