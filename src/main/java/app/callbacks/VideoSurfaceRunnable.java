/*
 * Runs one of five deferred callbacks chosen by type, casting first and second to the types its
 * case needs. The callbacks detach a media source, end an analytics event, report a video size,
 * fire an event callback, or hand a surface texture and video size to the auth screen's GL support
 * singleton. Any type other than 0 to 3 takes the surface texture branch.
 */
package app.callbacks;

import analytics.AnalyticsListener;

import android.graphics.SurfaceTexture;
import android.util.Pair;

import app.util2.Intrinsics;

import events.Event;
import events.EventCallback;

import java.util.Map;

import li.yapp.sdk.features.auth.presentation.view.YLAuthActivity;

import media.Format;
import media.VideoSize;
import mediautil.PlatformInfo;
import source.MediaSource;
import video.VideoRendererEvents;

public final class VideoSurfaceRunnable implements Runnable {
    public final int type;
    public final Object first;
    public final Object second;

    public VideoSurfaceRunnable(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MediaSourceRegistry.EventForwarder forwarder = (MediaSourceRegistry.EventForwarder) this.first;
                Pair pair = (Pair) this.second;
                // Type 0 unpacks the pair into the Integer and LoadEventInfo for onSourceDetached.
                forwarder.this$0.eventListener.onSourceDetached((Integer) pair.first, (MediaSource.LoadEventInfo) pair.second);
                return;
            case 1:
                // Type 1 ends the analytics event identified by the dispatcher's window index and
                // period id, on the listener held in second.
                AnalyticsListener.AnalyticsDispatcher analyticsDispatcher = (AnalyticsListener.AnalyticsDispatcher) this.first;
                ((AnalyticsListener) this.second).onEventEnded(analyticsDispatcher.windowIndex, analyticsDispatcher.periodId);
                return;
            case 2:
                VideoRendererEvents.VideoDispatcher videoDispatcher = (VideoRendererEvents.VideoDispatcher) this.first;
                VideoSize videoSize = (VideoSize) this.second;
                // A null dispatcher throws NullPointerException before the size is forwarded.
                videoDispatcher.getClass();
                int sdkInt = PlatformInfo.sdkInt;
                videoDispatcher.videoListener.onVideoSizeChanged(videoSize);
                return;
            case 3:
                // Type 3 passes the event to the callback stored as the entry's key.
                Map.Entry entry = (Map.Entry) this.first;
                Event event = (Event) this.second;
                ((EventCallback) entry.getKey()).onEvent(event);
                return;
            default:
                SurfaceTexture texture = (SurfaceTexture) this.first;
                Format format = (Format) this.second;
                YLAuthActivity.Companion companion = YLAuthActivity.Companion;
                Intrinsics.f(texture, "$texture");
                YLAuthActivity.GLSupport gLSupport = YLAuthActivity.GLSupport.INSTANCE;
                // The texture is always set, but a null format leaves the GL support's previous
                // video size in place.
                gLSupport.setSurfaceTexture(texture);
                if (format != null) {
                    gLSupport.setVideoSize(format.width, format.height);
                    return;
                }
                return;
        }
    }
}
