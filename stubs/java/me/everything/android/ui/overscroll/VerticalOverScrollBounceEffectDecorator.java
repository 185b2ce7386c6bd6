// Stand-in for the overscroll-decor library (me.everything:overscroll-decor-android), which no registry serves.
package me.everything.android.ui.overscroll;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

import me.everything.android.ui.overscroll.adapters.IOverScrollDecoratorAdapter;

/**
 * Dragging the view down past its start (or up past its end) moves it by the drag divided by the drag
 * ratio; on release it bounces back. The listener is told each offset.
 */
public class VerticalOverScrollBounceEffectDecorator implements IOverScrollDecor, View.OnTouchListener {
    public static final int STATE_IDLE = 0;
    public static final int STATE_DRAG_START_SIDE = 1;
    public static final int STATE_DRAG_END_SIDE = 2;
    public static final int STATE_BOUNCE_BACK = 3;

    private final IOverScrollDecoratorAdapter viewAdapter;
    private final float touchDragRatio;
    private IOverScrollUpdateListener updateListener;
    private float startY = Float.NaN;
    private float offset;

    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter viewAdapter) {
        // This one ratio divides drags both outward and back toward zero, while the library
        // divides a drag back by a separate, smaller ratio.
        this(viewAdapter, 3f);
    }

    public VerticalOverScrollBounceEffectDecorator(IOverScrollDecoratorAdapter viewAdapter, float touchDragRatio) {
        this.viewAdapter = viewAdapter;
        this.touchDragRatio = touchDragRatio;
        viewAdapter.getView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewAdapter.getView().setOnTouchListener(this);
    }

    @Override
    public View getView() {
        return viewAdapter.getView();
    }

    @Override
    public void setOverScrollUpdateListener(IOverScrollUpdateListener listener) {
        updateListener = listener;
    }

    @Override
    public void detach() {
        viewAdapter.getView().setOnTouchListener(null);
        viewAdapter.getView().setOverScrollMode(View.OVER_SCROLL_ALWAYS);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                if (Float.isNaN(startY)) {
                    startY = event.getY();
                }
                float drag = (event.getY() - startY) / touchDragRatio;
                if (drag > 0 && (offset > 0 || viewAdapter.isInAbsoluteStart())) {
                    update(STATE_DRAG_START_SIDE, drag);
                    return true;
                }
                if (drag < 0 && (offset < 0 || viewAdapter.isInAbsoluteEnd())) {
                    update(STATE_DRAG_END_SIDE, drag);
                    return true;
                }
                if (offset != 0) {
                    update(STATE_IDLE, 0);
                }
                startY = event.getY();
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startY = Float.NaN;
                if (offset == 0) {
                    return false;
                }
                // The bounce back is a default ValueAnimator from the offset to zero with no
                // deceleration factor, unlike the library's decelerating bounce-back.
                ValueAnimator animator = ValueAnimator.ofFloat(offset, 0f);
                animator.addUpdateListener(a -> update(STATE_BOUNCE_BACK, (float) a.getAnimatedValue()));
                animator.start();
                return true;
            default:
                return false;
        }
    }

    private void update(int state, float newOffset) {
        offset = newOffset;
        viewAdapter.getView().setTranslationY(newOffset);
        if (updateListener != null) {
            updateListener.onOverScrollUpdate(this, state, newOffset);
        }
    }
}
