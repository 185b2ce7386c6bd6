/*
 * Forwards each animation frame either to the overlay controller's applyAlpha, for kind 0, or to a
 * YLAuthFragment's view model, for any other kind. In the fragment branch the splash container
 * alpha is always the complement of the input container alpha. As the value runs from 0 to 1, the
 * splash fades out while the input container fades in.
 */
package app.ui.overlay;

import android.animation.ValueAnimator;

import li.yapp.sdk.features.auth.presentation.view.YLAuthFragment;

public final class AnimationUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object owner;

    public AnimationUpdateHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        Float animatedFloat;
        switch (this.kind) {
            case 0:
                OverlayController overlayController = (OverlayController) this.owner;
                overlayController.getClass();
                // The value is cast straight to Float, so this branch needs a Float-valued
                // animator.
                overlayController.applyAlpha((Float) valueAnimator.getAnimatedValue());
                break;
            default:
                YLAuthFragment fragment = (YLAuthFragment) this.owner;
                YLAuthFragment.Companion companion = YLAuthFragment.Companion;
                aj.n_2.f(fragment, "this$0");
                aj.n_2.f(valueAnimator, "animator");
                Object animatedValue = valueAnimator.getAnimatedValue();
                // A non-Float value is skipped instead of throwing.
                if (animatedValue instanceof Float) {
                    animatedFloat = (Float) animatedValue;
                } else {
                    animatedFloat = null;
                }
                if (animatedFloat != null) {
                    float floatValue = animatedFloat.floatValue();
                    // Example: at 0.25 the splash container gets 0.75 and the input container
                    // 0.25; the two always sum to 1.
                    fragment.getViewModel().getSplashContainerAlpha().setValue(Float.valueOf(1.0f - floatValue));
                    fragment.getViewModel().getInputContainerAlpha().setValue(Float.valueOf(floatValue));
                }
                break;
        }
    }
}
