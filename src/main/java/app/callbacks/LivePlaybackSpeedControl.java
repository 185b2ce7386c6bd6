/*
 * Holds the live-offset and playback-speed state for live playback and recomputes the effective
 * target offset from a requested target, an optional override and optional minimum and maximum
 * bounds. All time fields start at the same sentinel value, which the bound checks treat as
 * meaning no value. When the constrained target changes, the smoothed offset, its deviation and
 * the last adjustment time are reset so that later adjustments start from the new target.
 */
package app.callbacks;

public final class LivePlaybackSpeedControl implements PlaybackSpeedControl {
    public final long fallbackTargetLiveOffsetUs;
    public final long minTargetLiveOffsetUs;
    public final float proportionalControlFactor;
    public long targetLiveOffsetUs;
    public long targetLiveOffsetOverrideUs;
    public long minLiveOffsetUs;
    public long maxLiveOffsetUs;
    public float minPlaybackSpeed;
    public float maxPlaybackSpeed;
    public float adjustedPlaybackSpeed;
    public long lastAdjustmentTimeMs;
    public long currentTargetLiveOffsetUs;
    public long idealTargetLiveOffsetUs;
    public long smoothedLiveOffsetUs;
    public long smoothedLiveOffsetDeviationUs;

    public LivePlaybackSpeedControl(long fallbackTargetLiveOffsetUs, long minTargetLiveOffsetUs, float proportionalControlFactor) {
        this.fallbackTargetLiveOffsetUs = fallbackTargetLiveOffsetUs;
        this.minTargetLiveOffsetUs = minTargetLiveOffsetUs;
        this.proportionalControlFactor = proportionalControlFactor;
        // Every time field starts at this sentinel; updateTargetOffset skips any override or bound
        // that still equals it.
        this.targetLiveOffsetUs = -9223372036854775807L;
        this.targetLiveOffsetOverrideUs = -9223372036854775807L;
        this.minLiveOffsetUs = -9223372036854775807L;
        this.maxLiveOffsetUs = -9223372036854775807L;
        // Speed adjustments start limited to 3% either side of normal speed, with 1.0 as the
        // current adjusted speed.
        this.minPlaybackSpeed = 0.97f;
        this.maxPlaybackSpeed = 1.03f;
        this.adjustedPlaybackSpeed = 1.0f;
        this.lastAdjustmentTimeMs = -9223372036854775807L;
        this.currentTargetLiveOffsetUs = -9223372036854775807L;
        this.idealTargetLiveOffsetUs = -9223372036854775807L;
        this.smoothedLiveOffsetUs = -9223372036854775807L;
        this.smoothedLiveOffsetDeviationUs = -9223372036854775807L;
    }

    // Applies the override and the min/max bounds; resets the derived state when the target changes.
    public final void updateTargetOffset() {
        long constrainedTargetOffset = this.targetLiveOffsetUs;
        // An unset target stays unset: the override and bounds are not consulted, so an override
        // alone never produces a target.
        if (constrainedTargetOffset == -9223372036854775807L) {
            constrainedTargetOffset = -9223372036854775807L;
        } else {
            long override = this.targetLiveOffsetOverrideUs;
            // A set override replaces the requested target before clamping, so the bounds still
            // apply to it.
            constrainedTargetOffset = override != -9223372036854775807L ? override : constrainedTargetOffset;
            long minOffset = this.minLiveOffsetUs;
            // Example: a target of 5,000,000 with min 6,000,000 and max unset yields 6,000,000;
            // with max 4,000,000 as well, the max check runs last and yields 4,000,000.
            if (minOffset != -9223372036854775807L && constrainedTargetOffset < minOffset) {
                constrainedTargetOffset = minOffset;
            }
            long maxOffset = this.maxLiveOffsetUs;
            if (maxOffset != -9223372036854775807L && constrainedTargetOffset > maxOffset) {
                constrainedTargetOffset = maxOffset;
            }
        }
        // An unchanged result returns early, so repeated calls keep the smoothed values and the
        // adjustment time.
        if (this.currentTargetLiveOffsetUs == constrainedTargetOffset) {
            return;
        }
        this.currentTargetLiveOffsetUs = constrainedTargetOffset;
        this.idealTargetLiveOffsetUs = constrainedTargetOffset;
        // Reset to the sentinel so smoothed values gathered for the previous target are not
        // carried over to the new one.
        this.smoothedLiveOffsetUs = -9223372036854775807L;
        this.smoothedLiveOffsetDeviationUs = -9223372036854775807L;
        this.lastAdjustmentTimeMs = -9223372036854775807L;
    }
}
