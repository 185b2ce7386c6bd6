/*
 * Renders one of two branches chosen by a Boolean argument. When it is true, the code reads the
 * current content from $contentState and hands it, with $blueprint and $itemContent, to
 * HorizontalScrollKt._access$InnerHorizontalScroll. When it is false, it calls x.h_2.a with a
 * modifier built from the blueprint's item width fraction hint. The captured $$dirty bits set the
 * flags forwarded to the inner scroll.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout;

import app.util2.p;

import h0.c3_2;
import h0.f0_2;
import h0.f0_2$b;

import kotlin.Unit;

import li.yapp.sdk.features.atom.presentation.entity.HorizontalScrollViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;

import zi.n_2;
import zi.o_2;

public final class HorizontalScrollContent extends p implements n_2<Boolean, h0.i, Integer, Unit> {
    public final HorizontalScrollViewBlueprint $blueprint;
    public final c3_2<HorizontalScrollViewBlueprint.Content> $contentState;
    public final o_2<ViewBlueprint, t0.f_2, h0.i, Integer, Unit> $itemContent;
    public final int $$dirty;

    public HorizontalScrollContent(HorizontalScrollViewBlueprint blueprint, c3_2<HorizontalScrollViewBlueprint.Content> contentState, o_2<? super ViewBlueprint, ? super t0.f_2, ? super h0.i, ? super Integer, Unit> itemContent, int dirty) {
        super(3);
        this.$blueprint = blueprint;
        this.$contentState = contentState;
        this.$itemContent = (o_2<ViewBlueprint, t0.f_2, h0.i, Integer, Unit>) itemContent;
        this.$$dirty = dirty;
    }

    @Override
    public final Unit invoke(Boolean value, h0.i composer, Integer changed) {
        int dirty;
        boolean booleanValue = value.booleanValue();
        int intValue = changed.intValue();
        // Only when bits 0–3 of changed are clear is composer.c asked about the Boolean, which
        // adds 4 if it returns true and 2 otherwise. Nonzero bits from the caller are kept as
        // given.
        if ((intValue & 14) == 0) {
            dirty = (composer.c(booleanValue) ? 4 : 2) | intValue;
        } else {
            dirty = intValue;
        }
        // 91 masks bits 0, 1, 3, 4 and 6, and equality with 18 needs bits 1 and 4 set with the
        // others clear. For example, dirty 18 skips when composer.p() is true, while dirty 20
        // never does.
        if ((dirty & 91) == 18 && composer.p()) {
            composer.v();
        } else {
            f0_2$b composerMarker = f0_2.a_5;
            if (booleanValue) {
                composer.e(-1257084691);
                HorizontalScrollViewBlueprint.Content horizontalScrollContent = HorizontalScrollKt._access$HorizontalScroll$lambda$0(this.$contentState);
                // A null content skips the inner scroll call, so this branch then does nothing
                // between composer.e and composer.C.
                if (horizontalScrollContent != null) {
                    // ((dirty >> 3) & 14) moves bits 4–6 of $$dirty down to bits 1–3, and bits 7–9
                    // pass through unchanged, e.g. $$dirty 144 gives 2 | 128 = 130.
                    HorizontalScrollKt._access$InnerHorizontalScroll(this.$blueprint, horizontalScrollContent, this.$itemContent, composer, ((this.$$dirty >> 3) & 14) | (this.$$dirty & 896));
                }
                composer.C();
            } else {
                composer.e(-1257084391);
                // The value given to n_2.j is 1 divided by getItemWidthFractionHint(), and the
                // flags argument is fixed at 0.
                x.h_2.a(androidx.activity.n_2.j(t0.f_2.a_2.d, 1 / this.$blueprint.getItemWidthFractionHint()), composer, 0);
                composer.C();
            }
        }
        return Unit.a;
    }
}
