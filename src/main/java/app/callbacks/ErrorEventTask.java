/*
 * Delivers a source error to a media source event listener when run, reading the listener from the
 * owner's enclosing registry and unpacking the Integer and LoadEventInfo held in the pair.
 */
package app.callbacks;

import analytics.AnalyticsListener;

import android.util.Pair;

import source.MediaSource;
import source.MediaSourceEventListener;

public final class ErrorEventTask implements Runnable {
    public final Object owner;
    public final Object result;
    public final Object error;

    public ErrorEventTask(AnalyticsListener owner, Pair result, Object error) {
        this.owner = owner;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        // run casts the owner to EventForwarder and the error to Exception, so the stored objects
        // must be of those types or ClassCastException is thrown.
        MediaSourceRegistry.EventForwarder forwarder = (MediaSourceRegistry.EventForwarder) owner;
        Pair pair = (Pair) result;
        Exception exception = (Exception) error;
        MediaSourceEventListener mediaSourceEventListener = forwarder.this$0.eventListener;
        Object result1 = pair.first;
        mediaSourceEventListener.onSourceError((Integer) result1, (MediaSource.LoadEventInfo) pair.second, exception);
    }
}
