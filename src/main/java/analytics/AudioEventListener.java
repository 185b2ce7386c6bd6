/*
 * Declares a single listener interface that joins the player, media-source, DRM-session and
 * analytics listener contracts and adds audio-output, decoder and rendering callbacks, so one
 * implementation can receive all of these events. Implementations must supply every method
 * declared here as well as those inherited from the four parent interfaces.
 */
package analytics;

import android.os.Looper;

import media.MediaItem;

import player.Format;
import player.Player;

import app.callbacks.DecoderCounters;
import app.callbacks.RequestKey;
import tracking.AnalyticsListener;
import source.LoadSource;
import source.MediaSourceEventListener;
import drm.DrmEvents;

/**
 * Receives player, media source, renderer and decoder events.
 */
public interface AudioEventListener extends Player.PlayerListener, MediaSourceEventListener, DrmEvents.DrmSessionEventListener, AnalyticsListener {
    /**
     * Reports a full audio buffer with a time in milliseconds and a count, the same shape as
     * onBufferUnderrun.
     */
    void onAudioBufferFull(long timeMs, int count);

    void onAudioEnabled(DecoderCounters decoderCounters);

    void onAudioInputFormatChanged(Format format, RequestKey requestKey);

    /**
     * Carries an int value plus a start and end time in milliseconds.
     */
    void onAudioPositionAdvancing(int value, long startMs, long endMs);

    void onAudioSinkError(Exception exception);

    void onAudioSinkUnderrun(long timeMs);

    void onAudioTrackError(Exception exception);

    void onBufferUnderrun(long timeMs, int count);

    void onDecoderCountersUpdated(DecoderCounters decoderCounters);

    void onDecoderDisabled(DecoderCounters decoderCounters);

    void onDecoderEnabled(DecoderCounters decoderCounters);

    void onDecoderError(Exception exception);

    /**
     * Two initialisation callbacks exist: this one carries only the decoder name, while
     * onDecoderInitializedAt also passes start and duration times.
     */
    void onDecoderInitialized(String name);

    void onDecoderInitializedAt(long startMs, long durationMs, String name);

    void onDecoderInputFormatChanged(Format format, RequestKey requestKey);

    /**
     * Same parameters as onDecoderInitializedAt, used for a re-initialisation rather than a first
     * one.
     */
    void onDecoderReinitialized(long startMs, long durationMs, String name);

    void onDecoderReleased(String name);

    /**
     * Unlike the other load callbacks, this one receives the media item with the load event info.
     */
    void onLoadStarted(MediaItem mediaItem, LoadSource.LoadEventInfo loadEventInfo);

    void onPlayerError(PlaybackError error);

    void onRenderedFirstFrame(Object output, long timeMs);

    void onRendererReady(Player player, Looper looper);

    void onStreamFinished();

    void release();
}
