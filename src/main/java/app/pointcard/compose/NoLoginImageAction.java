/*
 * Click handler for a no-login image: each call sends a LinkAction event with the image's action
 * and its event-tracking data to the atom interface, then returns Unit.
 */
package app.pointcard.compose;

import app.util2.Lambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.yapp.sdk.features.atom.presentation.entity.PointCardViewBlueprint;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;

public final class NoLoginImageAction extends Lambda implements Function0 {
    public NoLoginImageAction(AtomInterface atomInterface, PointCardViewBlueprint.Item.NoLogin.Image image) {
        super(0);
        this.atomInterface = atomInterface;
        this.image = image;
    }

    public final AtomInterface atomInterface;
    public final PointCardViewBlueprint.Item.NoLogin.Image image;

    @Override // Function0
    public final Object invoke() {
        // The second event argument is getActionEventTracking, where the button handler passes
        // getActionAnalytics.
        this.atomInterface.event(new AtomInterface.Event.LinkAction(this.image.getAction(), this.image.getActionEventTracking()));
        return Unit.INSTANCE;
    }
}
