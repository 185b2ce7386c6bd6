/*
 * Renders a blueprint and, when the host view group is a RecyclerView, first gives the content a
 * scroll state that follows that RecyclerView. In that branch it remembers a
 * RecyclerViewScrollState holder and a scroll listener in composition slots, and adds the listener
 * only when its slot is first filled. It passes the listener and a DisposableScrollEffect to
 * w0_2.b, then provides the holder's state through ScrollStateKt.getLocalScrollState() around a
 * ComposableContent. For any other view group it calls ComposableViewBuilder.Content directly.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import app.util2.p;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.manager.h_2;

import h0.f0_2;
import h0.f0_2$b;
import h0.i;
import h0.i$a_2$a;
import h0.m0_2;
import h0.m1_2;
import h0.w0_2;
import h0.z1_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.util.ScrollStateKt;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;

public final class RecyclerViewScrollContent extends p implements Function2 {
    /**
     * Its runtime type picks the branch: only a RecyclerView gets scroll tracking.
     */
    public final ViewGroup group;
    public final ComposableViewBuilder builder;
    public final ViewBlueprint blueprint;
    public final t0.f_2 modifier;
    public final AtomInterface atomInterface;
    /**
     * Read only while a slot is still empty, so a different position on a later recomposition does
     * not replace the remembered state or listener.
     */
    public final int position;

    public RecyclerViewScrollContent(ViewGroup viewGroup, ComposableViewBuilder composableViewBuilder, ViewBlueprint viewBlueprint, t0.f_2 modifier, AtomInterface atomInterface, int position) {
        super(2);
        this.group = viewGroup;
        this.builder = composableViewBuilder;
        this.blueprint = viewBlueprint;
        this.modifier = modifier;
        this.atomInterface = atomInterface;
        this.position = position;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        i composer = (i) p1;
        // Nothing changed and the composer allows skipping: skip this group.
        if (((((Number) p2).intValue() & 11) ^ 2) == 0 && composer.p()) {
            composer.v();
        } else {
            f0_2$b compositionMarker = f0_2.a_5;
            ViewGroup viewGroup = this.group;
            if (viewGroup instanceof RecyclerView) {
                // Every composer.e in this branch is closed by a matching composer.C, with the
                // outer one closed after m0_2.a. The other branch uses its own key and its own
                // pair, and dropping either call of a pair would unbalance the groups.
                composer.e(1009143593);
                // Remembered scroll state, created once per composition slot.
                composer.e(-492369756);
                Object scrollState = composer.f();
                i$a_2$a emptySlot = i.a_2.a;
                int position = this.position;
                // A new state is created and stored with composer.z only while the slot still
                // holds emptySlot; later passes read the stored holder back from composer.f.
                if (scrollState == emptySlot) {
                    // The new RecyclerViewScrollState is wrapped by h_2.u, and the result is later
                    // used as an m1_2 whose getValue yields the state.
                    scrollState = h_2.u(new RecyclerViewScrollState((RecyclerView) viewGroup, position));
                    composer.z(scrollState);
                }
                composer.C();
                m1_2 scrollStateHolder = (m1_2) scrollState;
                // Remembered scroll listener, registered on the RecyclerView once.
                composer.e(-492369756);
                Object scrollListener = composer.f();
                // addOnScrollListener sits inside this check, so the RecyclerView gets the
                // listener once per slot. Outside the check it would be added again on every
                // recomposition, stacking duplicate listeners.
                if (scrollListener == emptySlot) {
                    // The listener shares the same holder that is provided to the content below,
                    // along with the position.
                    ComposableViewBuilder$build$1$1$1$1$1$1$1$onScrollListener$1$1 recyclerViewScrollListener = new ComposableViewBuilder$build$1$1$1$1$1$1$1$onScrollListener$1$1(scrollStateHolder, position);
                    scrollListener = recyclerViewScrollListener;
                    ((RecyclerView) this.group).addOnScrollListener(recyclerViewScrollListener);
                    composer.z(scrollListener);
                }
                composer.C();
                ComposableViewBuilder$build$1$1$1$1$1$1$1$onScrollListener$1$1 recyclerViewScrollListener2 = (ComposableViewBuilder$build$1$1$1$1$1$1$1$onScrollListener$1$1) scrollListener;
                ViewGroup viewGroup2 = this.group;
                // Keyed on the remembered listener instance. The DisposableScrollEffect gets the
                // group and that same listener, so its cleanup object refers to the registered
                // one.
                w0_2.b(recyclerViewScrollListener2, new DisposableScrollEffect(viewGroup2, recyclerViewScrollListener2), composer);
                // getValue is read on every recomposition, and the current state is provided to a
                // ComposableContent that renders the same blueprint, modifier and AtomInterface as
                // the else branch.
                m0_2.a(new z1_2[]{ScrollStateKt.getLocalScrollState().b((RecyclerViewScrollState) scrollStateHolder.getValue())}, o0.b_2.b(composer, -378582497, new ComposableContent(this.builder, this.blueprint, this.modifier, this.atomInterface)), composer, 56);
                composer.C();
            } else {
                composer.e(1009146087);
                // Same call that ComposableContent makes, including the fixed 4096, but with no
                // scroll state provided.
                this.builder.Content(this.blueprint, this.modifier, this.atomInterface, composer, 4096);
                composer.C();
            }
        }
        return Unit.a;
    }
}
