/*
 * Passes each frame's value, cast to Float, to the overlay controller's applyAlpha, doing the same
 * work as kind 0 of AnimationUpdateHandler.
 */
package app.ui.overlay;

import android.animation.ValueAnimator;

public final class ControllerAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController owner;

    public ControllerAlphaListener(OverlayController owner) {
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        OverlayController overlayController = this.owner;
        overlayController.getClass();
        overlayController.applyAlpha((Float) valueAnimator.getAnimatedValue());
    }
}
