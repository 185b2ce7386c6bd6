/*
 * Runnable dispatched by kind. Kind 0, posted by LayoutChangeListener, applies the controller's
 * showControls flag: it shows or hides the overlay view, sets the progress view's bottom margin
 * and resets the progress bar's fields. It then sets the visibility of every hideable view. Kind 2
 * calls a_2.a with the owner's outer instance, and any kind above 2 dismisses a YLSlideFadeDialog.
 */
package app.ui.overlay;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.journeyapps.barcodescanner.a_2;

import java.util.ArrayList;

import li.yapp.sdk.R;
import li.yapp.sdk.view.dialog.YLSlideFadeDialog;

public final class ViewUpdateTask implements Runnable {

    public final int kind;
    public final Object owner;

    public ViewUpdateTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                OverlayController overlayController = (OverlayController) this.owner;
                View overlayView = overlayController.overlayView;
                if (overlayView != null) {
                    // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the hidden overlay still keeps
                    // its space in the layout.
                    overlayView.setVisibility(overlayController.showControls ? 0 : 4);
                }
                View progressView = overlayController.progressView;
                if (progressView != null) {
                    // The margin is removed when showControls is true; otherwise the progress view
                    // is raised by the exo_styled_progress_margin_bottom dimension.
                    int dimensionPixelSize = overlayController.container.getResources().getDimensionPixelSize(R.dimen.exo_styled_progress_margin_bottom);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) progressView.getLayoutParams();
                    // Null layout params skip the margin update, but the bar state below is still
                    // refreshed.
                    if (marginLayoutParams != null) {
                        marginLayoutParams.bottomMargin = overlayController.showControls ? 0 : dimensionPixelSize;
                        progressView.setLayoutParams(marginLayoutParams);
                    }
                    // Only a progress view of type b_2 has its fields reset; any other view only
                    // gets the margin change.
                    if (progressView instanceof androidx.media3.ui.b_2) {
                        androidx.media3.ui.b_2 progressBar = (androidx.media3.ui.b_2) progressView;
                        boolean showControls = overlayController.showControls;
                        Rect rect = progressBar.d;
                        ValueAnimator valueAnimator = progressBar.i0;
                        // With showControls false, mode decides the outcome: mode 1 sets j0 to 0,
                        // mode 3 leaves the bar unchanged, and any other mode sets j0 to 1. Each
                        // changing case first cancels a running i0 animator so the values are set
                        // with no animation in progress.
                        if (!showControls) {
                            int mode = overlayController.mode;
                            if (mode == 1) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                progressBar.k0 = false;
                                progressBar.j0 = 0.0f;
                                progressBar.invalidate(rect);
                            } else if (mode != 3) {
                                if (valueAnimator.isStarted()) {
                                    valueAnimator.cancel();
                                }
                                progressBar.k0 = false;
                                progressBar.j0 = 1.0f;
                                progressBar.invalidate(progressBar.d);
                            }
                        } else {
                            if (valueAnimator.isStarted()) {
                                valueAnimator.cancel();
                            }
                            // With showControls true, i0 is cancelled if running, k0 becomes true
                            // and j0 is reset to 0 before the bar is redrawn.
                            progressBar.k0 = true;
                            progressBar.j0 = 0.0f;
                            progressBar.invalidate(rect);
                        }
                    }
                }
                // A hideable view stays visible unless showControls is true and shouldHide returns
                // true for it; e.g. with showControls false, every hideable view is shown.
                for (View hideableView : (ArrayList<View>) overlayController.hideableViews) {
                    hideableView.setVisibility((!overlayController.showControls || !OverlayController.shouldHide(hideableView)) ? 0 : 4);
                }
                break;
            case 1:
                aj.m_2.f(this.owner);
                aj.n_2.f(null, "this$0");
                throw null;
            case 2:
                // Kind 2 passes the owner's outer instance to a_2.a and does nothing else.
                a_2.a(((a_2.c) this.owner).this$0);
                break;
            default:
                YLSlideFadeDialog slideFadeDialog = (YLSlideFadeDialog) this.owner;
                YLSlideFadeDialog.Companion companion = YLSlideFadeDialog.Companion;
                aj.n_2.f(slideFadeDialog, "this$0");
                // Any kind above 2 dismisses the dialog held as the owner.
                slideFadeDialog.dismiss();
                break;
        }
    }
}
