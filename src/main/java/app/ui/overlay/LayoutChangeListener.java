/*
 * Recomputes, after each layout pass, whether the overlay controller's container is too small for
 * its control, side and footer views, and stores the result in the controller's showControls flag.
 * Available space is the container size minus its padding. Needed space comes from the control
 * view's content size, the left and right view widths and the footer height. When the flag flips,
 * a kind 0 ViewUpdateTask is posted to refresh visibilities. When the flag is false and the view's
 * width changed, a kind 2 PostedTask is posted.
 */
package app.ui.overlay;

import android.view.View;
import android.view.ViewGroup;

import tasks.PostedTask;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final OverlayController controller;

    public LayoutChangeListener(OverlayController controller) {
        this.controller = controller;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        OverlayController overlayController = this.controller;
        View container = overlayController.container;
        // Example: a 1080 px wide container with 24 px padding on each side gives 1032 px of
        // available width.
        int availableWidth = container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int availableHeight = container.getHeight() - container.getPaddingBottom() - container.getPaddingTop();
        View controlView = overlayController.controlView;
        int controlWidth = OverlayController.measureWidth(controlView);
        int controlHorizontalPadding;
        if (controlView != null) {
            int paddingLeft = controlView.getPaddingLeft();
            controlHorizontalPadding = controlView.getPaddingRight() + paddingLeft;
        } else {
            controlHorizontalPadding = 0;
        }
        // The control's horizontal padding is subtracted so only its content width counts; a null
        // control subtracts no padding.
        int controlContentWidth = controlWidth - controlHorizontalPadding;
        int controlHeight;
        if (controlView == null) {
            controlHeight = 0;
        } else {
            // Vertical margins are added when the layout params carry them, so margins count
            // toward the height the control needs.
            controlHeight = controlView.getHeight();
            ViewGroup.LayoutParams layoutParams = controlView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                controlHeight += params.topMargin + params.bottomMargin;
            }
        }
        int controlVerticalPadding;
        if (controlView != null) {
            int paddingTop = controlView.getPaddingTop();
            controlVerticalPadding = controlView.getPaddingBottom() + paddingTop;
        } else {
            controlVerticalPadding = 0;
        }
        int controlContentHeight = controlHeight - controlVerticalPadding;
        int leftWidth = OverlayController.measureWidth(overlayController.leftView);
        // Required width is the larger of the control content width and the left and right views
        // placed side by side; e.g. control 600, left 200 and right 300 give 600.
        int requiredWidth = Math.max(controlContentWidth, OverlayController.measureWidth(overlayController.rightView) + leftWidth);
        View footerView = overlayController.footerView;
        int footerHeight;
        if (footerView == null) {
            footerHeight = 0;
        } else {
            footerHeight = footerView.getHeight();
            ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                footerHeight += params.topMargin + params.bottomMargin;
            }
        }
        // The flag is set when the container has no room for the full layout.
        boolean showControls;
        // Height must exceed twice the footer height plus the control content height; e.g. footer
        // 100 and control 400 need more than 600 px. Equality on either axis counts as not
        // fitting.
        if (availableWidth > requiredWidth && availableHeight > footerHeight * 2 + controlContentHeight) {
            showControls = false;
        } else {
            showControls = true;
        }
        // The update is posted only when the flag changes, so repeated layouts with the same
        // result do no visibility work, and posting defers it until after the current layout pass.
        if (overlayController.showControls != showControls) {
            overlayController.showControls = showControls;
            view.post(new ViewUpdateTask(0, overlayController));
        }
        // Only the horizontal extent of the laid-out view is compared, so a change in height alone
        // never posts the follow-up task.
        boolean widthChanged = right - left != oldRight - oldLeft;
        if (!overlayController.showControls && widthChanged) {
            view.post(new PostedTask(2, overlayController));
        }
    }
}
