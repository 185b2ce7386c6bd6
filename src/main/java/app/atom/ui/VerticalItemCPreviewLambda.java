package app.atom.ui;

import app.util2.Lambda;

import androidx.activity.n_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.view.composable.layout.item.VerticalItemCKt;

import runtime.Composer;

public final class VerticalItemCPreviewLambda extends Lambda implements Function2 {
    public final int $$changed;

    public VerticalItemCPreviewLambda(int i) {
        super(2);
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second argument must be a Number or the cast fails. Its value is then dropped in
        // favour of the stored flags.
        Composer composer = (Composer) composerObject;
        ((Number) changedObject).intValue();
        // Bit 0 of the stored flags is always set here, e.g. 4 becomes 5.
        VerticalItemCKt._access$Preview(composer, n_2.L(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
