/*
 * Turns a visibility flag into registration with a VideoPlayerMediator. True adds the captured
 * player under the blueprint's index, and false removes that player. The mediator, blueprint and
 * player are fixed at construction.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.layout.item;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.callbacks.m_2;

import li.yapp.sdk.features.atom.presentation.entity.VideoItemAViewBlueprint;
import li.yapp.sdk.features.atom.presentation.view.composable.util.VideoPlayerMediator;

public final class VideoItemAVisibilityCallback extends p implements Function1 {
    public final VideoPlayerMediator mediator;
    public final VideoItemAViewBlueprint blueprint;
    public final m_2 player;

    public VideoItemAVisibilityCallback(VideoPlayerMediator videoPlayerMediator, VideoItemAViewBlueprint videoItemAViewBlueprint, m_2 videoPlayer) {
        super(1);
        this.mediator = videoPlayerMediator;
        this.blueprint = videoItemAViewBlueprint;
        this.player = videoPlayer;
    }

    /**
     * The argument must be a Boolean: null passes the cast but throws NullPointerException on
     * unboxing, and any other type throws ClassCastException.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Register the player while the item is visible, release it otherwise
        if ((Boolean) obj) {
            // The index is read from the blueprint on each call, so the player is registered under
            // the blueprint's current index.
            this.mediator.addPlayer(this.blueprint.getIndex(), this.player);
        } else {
            // Removal passes only the player, not the index, so it does not depend on what the
            // blueprint reports at that moment.
            this.mediator.removePlayer(this.player);
        }
        return Unit.INSTANCE;
    }
}
