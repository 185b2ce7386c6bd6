/*
 * Holds a rect, a barcode item and a changed-flag int. When invoked with a Composer, it re-runs
 * PointCardBarcodeKt's BarcodeArea composable for them and returns Unit.
 */
package app.pointcard.compose;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.core.domain.util.RectDp;
import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.pointcard.PointCardBarcodeKt;

import runtime.Composer;

public final class BarcodeAreaContent extends Lambda implements Function2 {
    public final RectDp rect;
    public final PointCardViewBlueprint.Item.Barcode.Barcode barcode;
    public final int changed;

    public BarcodeAreaContent(RectDp rectDp, PointCardViewBlueprint.Item.Barcode.Barcode barcode, int changed) {
        super(2);
        this.rect = rectDp;
        this.barcode = barcode;
        this.changed = changed;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the captured flags before they go to n_2.L, so a captured 0 becomes 1
        // and a captured 6 becomes 7.
        int changedFlags = androidx.activity.n_2.L(this.changed | 1);
        PointCardBarcodeKt.access$BarcodeArea(this.rect, this.barcode, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
