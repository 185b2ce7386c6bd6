/*
 * Same contract as ReturnIntLambda: invoke requires a Number argument, discards it and returns the
 * constructor's value, so built with 0 it returns 0.
 */
package li.yapp.sdk.features.music.presentation.view.composable;

import app.util2.p;

import kotlin.jvm.functions.Function1;

public final class ReturnIntLambdaAlt extends p implements Function1 {
    public final int value;
    public ReturnIntLambdaAlt(int value) {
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
