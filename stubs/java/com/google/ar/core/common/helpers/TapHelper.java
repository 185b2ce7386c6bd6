// Stand-in for the ARCore samples' TapHelper (sample code, not served): queues single taps on a view for
// the GL thread to poll.
package com.google.ar.core.common.helpers;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public final class TapHelper implements View.OnTouchListener {
    private final BlockingQueue<MotionEvent> queuedSingleTaps = new ArrayBlockingQueue<>(16);

    public TapHelper(Context context) {}

    public MotionEvent poll() {
        return queuedSingleTaps.poll();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            queuedSingleTaps.offer(MotionEvent.obtain(motionEvent));
        }
        return true;
    }
}
