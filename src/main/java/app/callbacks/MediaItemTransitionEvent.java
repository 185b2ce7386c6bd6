/*
 * Notifies a player listener of a media item transition, passing the item and reason code captured
 * at construction; the listener must implement Player.Listener.
 */
package app.callbacks;

import mediautil.ListenerSet;

public final class MediaItemTransitionEvent implements ListenerSet.DataListener {
    public final int reason;
    public final media.MediaItem mediaItem;

    public MediaItemTransitionEvent(media.MediaItem mediaItem, int reason) {
        this.mediaItem = mediaItem;
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        ((media.Player.Listener) listener).onMediaItemTransition(mediaItem, reason);
    }
}
