/*
 * Singleton one-argument predicate that returns true when the U0() result of the given s1_2 is a
 * tk.b_2.
 */
package app.typeutil;

import app.util2.n_2;
import app.util2.p;

import gl.s1_2;

import kotlin.jvm.functions.Function1;

public final class ErrorTypeFilter extends p implements Function1 {
    public static final ErrorTypeFilter INSTANCE = new ErrorTypeFilter();

    public ErrorTypeFilter() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        s1_2 type = (s1_2) obj;
        n_2.e(type, "it");
        return Boolean.valueOf(type.U0() instanceof tk.b_2);
    }
}
