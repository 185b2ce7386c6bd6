/*
 * Copies each frame's float to the alpha of the overlay controller's header, control and overlay
 * views, skipping any that are null. It does the same work as kind 0 of AlphaUpdateHandler, bound
 * to a single controller.
 */
package app.ui.overlay;

import android.animation.ValueAnimator;
import android.view.View;

public final class ControllerAlphaAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final OverlayController controller;

    public ControllerAlphaAnimationListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        OverlayController overlayController = this.controller;
        overlayController.getClass();
        // The cast requires a Float-valued animator, such as one built with ValueAnimator.ofFloat.
        float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        View headerView = overlayController.headerView;
        if (headerView != null) {
            headerView.setAlpha(alpha);
        }
        View controlView = overlayController.controlView;
        if (controlView != null) {
            controlView.setAlpha(alpha);
        }
        View overlayView = overlayController.overlayView;
        if (overlayView != null) {
            overlayView.setAlpha(alpha);
        }
    }
}
