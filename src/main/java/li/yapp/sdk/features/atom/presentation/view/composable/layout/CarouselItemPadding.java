/*
 * Wraps an item content function so that it receives the caller's modifier passed through q_2.C
 * together with $topPadding and $bottomPadding, each converted by Dp.getComposeDp_D9Ej5fM. invoke
 * checks its two arguments, folds change bits for them into dirty, may return early, and otherwise
 * forwards the blueprint, the wrapped modifier and merged flags to $content.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout;

import app.util2.n_2;
import app.util2.p;

import androidx.activity.q_2;

import h0.f0_2;
import h0.f0_2$b;

import kotlin.Unit;

import li.yapp.sdk.core.domain.util.Dp;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;

import zi.o_2;

public final class CarouselItemPadding extends p implements o_2<ViewBlueprint, t0.f_2, h0.i, Integer, Unit> {
    public final o_2<ViewBlueprint, t0.f_2, h0.i, Integer, Unit> $content;
    public final int $$dirty1;
    public final float $bottomPadding;
    public final float $topPadding;

    public CarouselItemPadding(o_2<? super ViewBlueprint, ? super t0.f_2, ? super h0.i, ? super Integer, Unit> content, float topPadding, float bottomPadding, int dirty1) {
        super(4);
        this.$content = (o_2<ViewBlueprint, t0.f_2, h0.i, Integer, Unit>) content;
        this.$topPadding = topPadding;
        this.$bottomPadding = bottomPadding;
        this.$$dirty1 = dirty1;
    }

    @Override
    public final Unit invoke(ViewBlueprint viewBlueprint, t0.f_2 modifier, h0.i composer, Integer changed) {
        int dirty = changed.intValue();
        n_2.f(viewBlueprint, "blueprint");
        n_2.f(modifier, "modifier");
        // When a field's bits are clear, composer.E decides them: 4 or 2 for the blueprint in bits
        // 1–2, and 32 or 16 for the modifier in bits 4–5.
        if ((dirty & 14) == 0) {
            dirty |= composer.E(viewBlueprint) ? 4 : 2;
        }
        if ((dirty & 112) == 0) {
            dirty |= composer.E(modifier) ? 32 : 16;
        }
        // 731 masks bits 0, 1, 3, 4, 6, 7 and 9, and 146 needs bits 1, 4 and 7 set with the rest
        // clear; only then, and if composer.p() is true, is $content skipped.
        if ((dirty & 731) == 146 && composer.p()) {
            composer.v();
            return Unit.a;
        }
        f0_2$b composerMarker = f0_2.a_5;
        // The forwarded flags keep only bits 0–3 from dirty and bits 7–9 from $$dirty1, e.g. dirty
        // 20 and $$dirty1 256 give 4 | 256 = 260.
        this.$content.invoke(viewBlueprint, q_2.C(modifier, 0, Dp.getComposeDp_D9Ej5fM(this.$topPadding), 0, Dp.getComposeDp_D9Ej5fM(this.$bottomPadding), 5), composer, Integer.valueOf(dirty & 14 | (this.$$dirty1 & 896)));
        return Unit.a;
    }
}
