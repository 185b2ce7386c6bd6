/*
 * Turns a button blueprint into an AtomInterface.Event.LinkAction that carries the button's action
 * and event-tracking data, and sends that event through the captured AtomInterface each time it is
 * invoked.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.yapp.sdk.features.atom.presentation.entity.ButtonViewBlueprint;
import li.yapp.sdk.features.atom.presentation.entity.ViewBlueprint;
import li.yapp.sdk.features.atom.presentation.viewmodel.AtomInterface;

public final class LinkActionHandler extends p implements Function0 {
    public final AtomInterface atomInterface;
    public final ViewBlueprint blueprint;

    public LinkActionHandler(AtomInterface atomInterface, ViewBlueprint viewBlueprint) {
        super(0);
        this.atomInterface = atomInterface;
        this.blueprint = viewBlueprint;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // This cast requires the blueprint to be a ButtonViewBlueprint. Any other blueprint throws
        // ClassCastException here, when the handler runs, not when it is constructed.
        ButtonViewBlueprint buttonViewBlueprint = (ButtonViewBlueprint) this.blueprint;
        this.atomInterface.event(new AtomInterface.Event.LinkAction(buttonViewBlueprint.getAction(), buttonViewBlueprint.getEventTracking()));
        return Unit.a;
    }
}
