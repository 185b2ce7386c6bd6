/*
 * Click handler for a no-login button: each call with no arguments sends a LinkAction event to the
 * atom interface and returns Unit. The event carries the button's action and its analytics.
 */
package app.pointcard.compose;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;

public final class NoLoginButtonAction extends Lambda implements Function0 {
    public final AtomInterface atomInterface;
    public final PointCardViewBlueprint.Item.NoLogin.Button button;

    public NoLoginButtonAction(AtomInterface atomInterface, PointCardViewBlueprint.Item.NoLogin.Button button) {
        super(0);
        this.atomInterface = atomInterface;
        this.button = button;
    }

    @Override // Function0
    public final Object invoke() {
        // Action and analytics are read from the button at call time, not at construction.
        this.atomInterface.event(new AtomInterface.Event.LinkAction(this.button.getAction(), this.button.getActionAnalytics()));
        return Unit.INSTANCE;
    }
}
