/*
 * Serves as an effect body whose only result is a cleanup object built from the captured view
 * group and scroll listener. RecyclerViewScrollContent creates it with the remembered listener, so
 * the cleanup refers to the very listener added to the RecyclerView.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import app.util2.n_2;
import app.util2.p;

import android.view.ViewGroup;

import h0.u0_2;

import kotlin.jvm.functions.Function1;

public final class DisposableScrollEffect extends p implements Function1 {
    public final ViewGroup group;
    public final ComposableViewBuilder$build$1$1$1$1$1$1$1$onScrollListener$1$1 scrollListener;

    public DisposableScrollEffect(ViewGroup viewGroup, ComposableViewBuilder$build$1$1$1$1$1$1$1$onScrollListener$1$1 recyclerViewScrollListener) {
        super(1);
        this.group = viewGroup;
        this.scrollListener = recyclerViewScrollListener;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // The effect scope argument goes only to n_2.f under its receiver name, and nothing else
        // is taken from it.
        n_2.f((u0_2) p1, "$this$DisposableEffect");
        return new ComposableViewBuilder$build$1$1$1$1$1$1$1$1$invoke$$inlined$onDispose$1(this.group, this.scrollListener);
    }
}
