/*
 * Adapts a Kotlin Function1 to an RxJava Function, choosing its behaviour by kind.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.YLSplashActivity;
import io.reactivex.CompletableSource;

/**
 * Kind 0 null-checks handler and casts its result to CompletableSource. Any other kind returns
 * handler's result unchecked.
 */
public final class AdIdMapper implements io.reactivex.functions.Function {
    /**
     * Only 0 is special; every other value takes the default branch.
     */
    public final int kind;
    public final Function1 handler;

    public AdIdMapper(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                YLSplashActivity.Companion companion = YLSplashActivity.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // A result that is not a CompletableSource raises ClassCastException here rather
                // than later in the chain.
                return (CompletableSource) handler.invoke(obj);
            default:
                // With a null handler this branch fails with a NullPointerException at invoke.
                return handler.invoke(obj);
        }
    }
}
