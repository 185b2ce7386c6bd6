/*
 * Renders one view blueprint by handing it, with the captured modifier and AtomInterface, to
 * ComposableViewBuilder.Content. It receives the composer as its first argument and an integer of
 * change flags as its second. When those flags and the composer permit, it skips instead of
 * rendering. RecyclerViewScrollContent wraps an instance of it so that the rendered content sees
 * the scroll state it provides.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import app.util2.p;

import h0.f0_2;
import h0.f0_2$b;
import h0.i;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;

public final class ComposableContent extends p implements Function2 {
    public final ComposableViewBuilder builder;
    public final ViewBlueprint blueprint;
    public final t0.f_2 modifier;
    public final AtomInterface atomInterface;

    public ComposableContent(ComposableViewBuilder composableViewBuilder, ViewBlueprint viewBlueprint, t0.f_2 modifier, AtomInterface atomInterface) {
        super(2);
        this.builder = composableViewBuilder;
        this.blueprint = viewBlueprint;
        this.modifier = modifier;
        this.atomInterface = atomInterface;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        i composer = (i) p1;
        // Nothing changed and the composer allows skipping: skip this group.
        if (((((Number) p2).intValue() & 11) ^ 2) == 0 && composer.p()) {
            composer.v();
        } else {
            f0_2$b compositionMarker = f0_2.a_5;
            // A fixed 4096 goes to Content as its last argument, and p2 is not forwarded.
            this.builder.Content(this.blueprint, this.modifier, this.atomInterface, composer, 4096);
        }
        return Unit.a;
    }
}
