/*
 * Delivers a position discontinuity to a player listener through both of its callback forms.
 */
package app.callbacks;

import mediautil.ListenerSet;

public final class PositionDiscontinuityEvent implements ListenerSet.DataListener {
    public final media.Player.PositionInfo oldPosition;
    public final media.Player.PositionInfo newPosition;
    public final int reason;

    public PositionDiscontinuityEvent(media.Player.PositionInfo oldPosition, media.Player.PositionInfo newPosition, int reason) {
        this.reason = reason;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public final void invoke(Object listener) {
        media.Player.Listener listener2 = (media.Player.Listener) listener;
        // The reason-only callback fires first, then the form with the old and new positions, so a
        // listener implementing both receives two calls per event.
        listener2.onPositionDiscontinuity(reason);
        listener2.onPositionDiscontinuity(oldPosition, newPosition, reason);
    }
}
