/*
 * Re-invokes EmptyItemKt._access$Preview with the composer it receives and n_2.L of the stored
 * $$changed with its lowest bit set.
 */
package li.yapp.sdk.features.atom.presentation.view.composable;

import app.util2.p;

import androidx.activity.n_2;

import h0.i;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class EmptyItemPreview extends p implements Function2 {
    public final int $$changed;

    public EmptyItemPreview(int changed) {
        super(2);
        this.$$changed = changed;
    }

    /**
     * The second argument is unused. A $$changed of 14 is forwarded as 15.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        ((Number) p2).intValue();
        EmptyItemKt._access$Preview((i) p1, n_2.L(this.$$changed | 1));
        return Unit.a;
    }
}
