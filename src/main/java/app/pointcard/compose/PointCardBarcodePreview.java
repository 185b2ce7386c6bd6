/*
 * When invoked with a Composer, re-runs PointCardBarcodeKt's Preview composable with the captured
 * changed flags after setting their bit 0, then returns Unit.
 */
package app.pointcard.compose;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.view.composable.pointcard.PointCardBarcodeKt;

import runtime.Composer;

public final class PointCardBarcodePreview extends Lambda implements Function2 {
    /**
     * Set once at construction and reused unchanged on every call.
     */
    public final int changed;

    public PointCardBarcodePreview(int changed) {
        super(2);
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        PointCardBarcodeKt.access$Preview(composer, androidx.activity.n_2.L(this.changed | 1));
        return Unit.INSTANCE;
    }
}
