/*
 * Predicate over t0.f_2.b_2 elements that returns the Boolean result of n_2.a applied to the
 * element and f1_2.m(). One shared INSTANCE serves every caller.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.n_2;
import app.util2.p;

import kotlin.jvm.functions.Function1;

import x.f1_2;

public final class ItemMatcher extends p implements Function1 {
    public static final ItemMatcher INSTANCE = new ItemMatcher();

    public ItemMatcher() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // Any argument that is not a t0.f_2.b_2 throws ClassCastException here.
        t0.f_2.b_2 element = (t0.f_2.b_2) p1;
        n_2.f(element, "it");
        return Boolean.valueOf(n_2.a(element, f1_2.m()));
    }
}
