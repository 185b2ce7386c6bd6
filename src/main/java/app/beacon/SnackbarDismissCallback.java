/*
 * Bridges a Snackbar's dismiss callback to a suspended Kotlin coroutine waiting for a Boolean.
 * Every dismissal calls resumeWith, so one callback instance serves one suspended call.
 */
package app.beacon;

import com.google.android.material.snackbar.Snackbar;

import kotlin.coroutines.Continuation;

public final class SnackbarDismissCallback extends Snackbar.Callback {
    public final Continuation<Boolean> continuation;

    public SnackbarDismissCallback(Continuation<Boolean> continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onDismissed(Snackbar snackbar, int event) {
        // The result is true only when the action was tapped.
        if (event == DISMISS_EVENT_ACTION) {
            // Kotlin's Result is an inline class, so passing the boxed Boolean directly resumes
            // the coroutine with a successful value.
            this.continuation.resumeWith(Boolean.TRUE);
            return;
        }
        this.continuation.resumeWith(Boolean.FALSE);
    }
}
