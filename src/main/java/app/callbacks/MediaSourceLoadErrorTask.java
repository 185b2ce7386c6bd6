/*
 * Reports a load error to the media source event listener when run, taking the listener from the
 * owner's enclosing registry. The pair supplies the Integer and LoadEventInfo arguments, followed
 * by the stored load data and event data.
 */
package app.callbacks;

import android.util.Pair;

import source.LoadEventData;
import source.MediaLoadData;
import source.MediaSource;
import source.MediaSourceEventListener;

public final class MediaSourceLoadErrorTask implements Runnable {
    public final MediaSourceRegistry.EventForwarder owner;
    public final Pair result;
    public final MediaLoadData mediaLoadData;
    public final LoadEventData loadEventInfo;

    public MediaSourceLoadErrorTask(MediaSourceRegistry.EventForwarder owner, Pair result, MediaLoadData mediaLoadData, LoadEventData loadEventInfo) {
        this.owner = owner;
        this.result = result;
        this.mediaLoadData = mediaLoadData;
        this.loadEventInfo = loadEventInfo;
    }

    @Override
    public final void run() {
        MediaSourceEventListener mediaSourceEventListener = owner.this$0.eventListener;
        Object result1 = result.first;
        // The pair's first element must be an Integer and its second a LoadEventInfo, or the casts
        // throw ClassCastException.
        mediaSourceEventListener.onLoadError((Integer) result1, (MediaSource.LoadEventInfo) result.second, mediaLoadData, loadEventInfo);
    }
}
