/*
 * Adapts an observer that ends in one success or one error to a suspended coroutine. onSubscribe
 * registers DisposeOnCancel, so cancelling the continuation disposes the subscription. onSuccess
 * resumes the continuation with the value, and onError resumes it with a failure wrapping the
 * throwable. If onSubscribe is never called, cancellation has nothing to dispose.
 */
package coroutines;

import failures.ResultKt;

import rx.Observer;

import continuation.CancellableContinuation;
import continuation.CancellableContinuationImpl;

import result.Result;

import disposables.Disposable;

public final class ContinuationObserver implements Observer<Object> {
    public final CancellableContinuation<Object> continuation;

    public ContinuationObserver(CancellableContinuationImpl continuation) {
        this.continuation = continuation;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        this.continuation.invokeOnCancellation(new DisposeOnCancel(disposable));
    }

    @Override
    public final void onError(Throwable th) {
        Result.Companion companion = Result.Companion;
        Result.Failure createFailure = ResultKt.createFailure(th);
        this.continuation.resumeWith(createFailure);
    }

    @Override
    public final void onSuccess(Object t) {
        Result.Companion companion = Result.Companion;
        this.continuation.resumeWith(t);
    }
}
