/*
 * Adapts a Kotlin Function1 to an RxJava Consumer that passes each item to one handler. Kinds 0 to
 * 3 null-check the handler under the name $tmp0 first; all other kinds call it directly.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.BaseApplication;

public final class RouterConsumerWithRedirect implements io.reactivex.functions.Consumer {
    /**
     * Chosen at construction; it selects the branch on every accept call.
     */
    public final int kind;
    public final Function1 handler;

    public RouterConsumerWithRedirect(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                BaseApplication.Companion companion3 = BaseApplication.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 1:
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 2:
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 3:
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            default:
                // No null check here, so a null handler surfaces as a NullPointerException from
                // invoke, for example with kind 4 or -1.
                handler.invoke(obj);
                return;
        }
    }
}
