/*
 * Runnable whose action depends on kind. Kind 0 restarts the overlay controller's fade animator
 * and schedules its hide runnable on the container 2000 ms later. Kind 1 fades out the info image
 * of a flip-animation fragment. Any other kind clears an EC list fragment's navigating flag.
 */
package app.ui.overlay;

import android.widget.ImageView;

import li.yapp.sdk.features.animationlayout.presentation.view.YLHomeFlipAnimationFragment;
import li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectListFragment;

public final class DelayedTask implements Runnable {

    public final int kind;
    public final Object owner;

    public DelayedTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                OverlayController overlayController = (OverlayController) this.owner;
                overlayController.fadeAnimator.start();
                // The delay is counted from the moment the fade starts, not from when it ends, so
                // the hide step runs two seconds after this call.
                overlayController.container.postDelayed(overlayController.hideRunnable, 2000);
                break;
            case 1:
                YLHomeFlipAnimationFragment flipFragment = (YLHomeFlipAnimationFragment) this.owner;
                aj.n_2.f(flipFragment, "this$0");
                ImageView imageView = flipFragment.infoImageView;
                // When the info image view has not been set, this branch never reaches the
                // fade-out call.
                if (imageView == null) {
                    aj.n_2.n("infoImageView");
                    throw null;
                }
                YLHomeFlipAnimationFragment._access$fadeOut(flipFragment, imageView);
                break;
            default:
                YLEcConnectListFragment listFragment = (YLEcConnectListFragment) this.owner;
                YLEcConnectListFragment.Companion companion = YLEcConnectListFragment.Companion;
                aj.n_2.f(listFragment, "this$0");
                // Only this flag is changed; running the task twice leaves it false.
                listFragment.isNavigating = false;
                break;
        }
    }
}
