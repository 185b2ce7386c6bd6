/*
 * Captures a no-login button, the atom interface and changed flags. Invoking it with a Composer
 * re-runs PointCardNoLoginKt's Button composable with those values and returns Unit.
 */
package app.pointcard.compose;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.pointcard.PointCardNoLoginKt;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;

import runtime.Composer;

public final class NoLoginButtonContent extends Lambda implements Function2 {
    /**
     * The arguments land in the fields declared below. Button later receives them in the same
     * order, with the composer inserted before the flags.
     */
    public NoLoginButtonContent(PointCardViewBlueprint.Item.NoLogin.Button button, AtomInterface atomInterface, int changed) {
        super(2);
        this.button = button;
        this.atomInterface = atomInterface;
        this.changed = changed;
    }

    public final PointCardViewBlueprint.Item.NoLogin.Button button;
    public final AtomInterface atomInterface;
    public final int changed;

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is ORed into the captured flags, so 4 reaches n_2.L as 5.
        int changedFlags = androidx.activity.n_2.L(this.changed | 1);
        PointCardNoLoginKt.access$Button(this.button, this.atomInterface, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
