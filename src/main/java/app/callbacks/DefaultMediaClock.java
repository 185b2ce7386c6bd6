/*
 * Chooses between a standalone clock driven by the supplied Clock and an optional
 * renderer-provided clock for position and playback parameters. Parameter changes go to the
 * renderer clock first, and whatever it then reports is copied to the standalone clock so both
 * agree. Parameter reads prefer the renderer clock, while position reads follow the
 * isUsingStandalone flag.
 */
package app.callbacks;

import media.PlaybackParameters;
import mediautil.Clock;

public final class DefaultMediaClock implements PlaybackClock {
    public final PlaybackParametersListener listener;
    public final StandaloneClock standaloneClock;
    public ClockRenderer renderer;

    /**
     * May be null; the parameter methods fall back to the standalone clock then, while getPosition
     * requires it to be set whenever isUsingStandalone is false.
     */
    public PlaybackClock rendererClock;

    public boolean isUsingStandalone;
    public boolean isStarted;

    public DefaultMediaClock(PlaybackParametersListener listener, Clock clock) {
        this.listener = listener;
        standaloneClock = new StandaloneClock(clock);
        isUsingStandalone = true;
    }

    @Override
    public final void setPlaybackParameters(PlaybackParameters playbackParameters) {
        PlaybackClock clock = rendererClock;
        if (clock != null) {
            clock.setPlaybackParameters(playbackParameters);
            // The standalone clock receives what the renderer clock reports after the set, not the
            // requested values, so the two stay consistent.
            playbackParameters = rendererClock.getPlaybackParameters();
        }
        standaloneClock.setPlaybackParameters(playbackParameters);
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        PlaybackClock clock = rendererClock;
        return clock != null ? clock.getPlaybackParameters() : standaloneClock.playbackParameters;
    }

    @Override
    public final long getPosition() {
        if (isUsingStandalone) {
            return standaloneClock.getPosition();
        }
        PlaybackClock clock = rendererClock;
        // Throws NullPointerException if the renderer clock is missing while the standalone flag
        // is off.
        clock.getClass();
        return clock.getPosition();
    }

    public interface PlaybackParametersListener {
    }
}
