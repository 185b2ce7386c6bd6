/*
 * Captures a barcode item and changed flags. Each call with a Composer re-runs
 * PointCardBarcodeKt's TextArea for that barcode and returns Unit.
 */
package app.pointcard.compose;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.pointcard.PointCardBarcodeKt;

import runtime.Composer;

public final class PointCardBarcodeTextArea extends Lambda implements Function2 {
    public final PointCardViewBlueprint.Item.Barcode barcode;
    public final int changed;

    public PointCardBarcodeTextArea(PointCardViewBlueprint.Item.Barcode barcode, int changed) {
        super(2);
        this.barcode = barcode;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is ORed in, so stored flags of 4 reach n_2.L as 5, and flags that already have bit
        // 0 set pass through unchanged.
        int changedFlags = androidx.activity.n_2.L(this.changed | 1);
        PointCardBarcodeKt.access$TextArea(this.barcode, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
