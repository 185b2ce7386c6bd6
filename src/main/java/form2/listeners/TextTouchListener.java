package form2.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.google.android.material.textfield.TextInputEditText;

public final class TextTouchListener implements View.OnTouchListener {
    public final TextInputEditText editText;

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TextInputEditText textInputEditText = this.editText;
        ViewParent parent = textInputEditText.getParent();
        // Keep the parent from intercepting touches until the gesture ends or is cancelled
        boolean disallowIntercept = false;
        // Every action but ACTION_UP and ACTION_CANCEL, including DOWN and MOVE, keeps
        // interception disallowed.
        if (!(motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)) {
            disallowIntercept = true;
        }
        parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        // Returning false lets the edit text still handle the touch itself.
        return false;
    }

    public TextTouchListener(TextInputEditText textInputEditText) {
        this.editText = textInputEditText;
    }
}
