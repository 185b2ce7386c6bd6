/*
 * Adapts a Kotlin Function1 to an RxJava Function whose expected result type depends on kind: 0
 * expects a YLTabbarJSON, 1 a Pair, and any other kind anything.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON;

public final class RouterMapper implements io.reactivex.functions.Function {
    /**
     * Fixed for the object's lifetime; it selects the branch in apply.
     */
    public final int kind;
    public final Function1 handler;

    public RouterMapper(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (kind) {
            case 0:
                BaseApplication.Companion companion2 = BaseApplication.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                // Both cast branches null-check the handler first and throw ClassCastException
                // when the result has another type.
                return (YLTabbarJSON) handler.invoke(obj);
            case 1:
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                return (Pair) handler.invoke(obj);
            // Other kinds return handler's result unchecked, with no null check here.
            default:
                return handler.invoke(obj);
        }
    }
}
