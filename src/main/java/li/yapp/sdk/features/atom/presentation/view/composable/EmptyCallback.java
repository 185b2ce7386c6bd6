/*
 * No-argument callback whose invoke has no effect and returns Unit. The static INSTANCE lets every
 * caller share one object.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class EmptyCallback extends p implements Function0 {
    public static final EmptyCallback INSTANCE = new EmptyCallback();

    public EmptyCallback() {
        super(0);
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The public constructor still allows separate instances, and they behave identically.
        return Unit.a;
    }
}
