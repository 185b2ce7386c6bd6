/*
 * Routes each frame of a ValueAnimator to one of two targets chosen by kind. For kind 0 it sets
 * one alpha on the overlay controller's header, control and overlay views. For any other kind it
 * hands the float to the player held by a YLMusicService.MediaSessionCallback. The owner is cast
 * according to kind, so each constructor call must pair a kind with an owner of the matching type.
 */
package app.ui.overlay;

import android.animation.ValueAnimator;
import android.view.View;

import d4.k0_2;

import li.yapp.sdk.features.music.YLMusicService;

public final class AlphaUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate: 0 expects an OverlayController owner, and every
     * other value expects a MediaSessionCallback owner.
     */
    public final int kind;
    public final Object owner;

    public AlphaUpdateHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                OverlayController overlayController = (OverlayController) this.owner;
                overlayController.getClass();
                // The direct cast requires the animator to produce Float values; any other value
                // throws here, while the default branch ignores it.
                float alpha = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                View headerView = overlayController.headerView;
                // Each view may be null and is then skipped while the others still change; e.g. at
                // value 0.5 every present view becomes half transparent.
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
                break;
            default:
                YLMusicService.MediaSessionCallback mediaSessionCallback = (YLMusicService.MediaSessionCallback) this.owner;
                aj.n_2.f(mediaSessionCallback, "this$0");
                aj.n_2.f(valueAnimator, "animation");
                Object animatedValue = valueAnimator.getAnimatedValue();
                // A non-Float animated value becomes null, and the frame is dropped.
                Float animatedFloat = animatedValue instanceof Float ? (Float) animatedValue : null;
                if (animatedFloat != null) {
                    float volume = animatedFloat.floatValue();
                    k0_2 player = mediaSessionCallback.player;
                    // With no player attached, the frame is ignored.
                    if (player != null) {
                        player.e(volume);
                    }
                }
                break;
        }
    }
}
