/*
 * Notifies a player listener that the player error changed, reading the error from the snapshot
 * when invoked rather than at construction.
 */
package app.callbacks;

import mediautil.ListenerSet;

public final class PlayerErrorEvent implements ListenerSet.DataListener {
    public final PlaybackSnapshot errorHolder;

    public PlayerErrorEvent(PlaybackSnapshot errorHolder) {
        this.errorHolder = errorHolder;
    }

    @Override
    public final void invoke(Object listener) {
        ((media.Player.Listener) listener).onPlayerErrorChanged(errorHolder.error);
    }
}
