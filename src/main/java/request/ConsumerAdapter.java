/*
 * Adapts a Kotlin one-argument function into an RxJava Consumer. Each accepted item is handed to
 * the function and the function's return value is discarded.
 */
package request;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment;

public final class ConsumerAdapter implements io.reactivex.functions.Consumer {
    /**
     * This picks the switch branch in accept; both branches invoke the same function with the same
     * item.
     */
    public final int kind;
    public final Function1 function;

    public ConsumerAdapter(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(t);
                return;
            }
            // Every kind other than 0 arrives here, and the function call that follows matches the
            // one in case 0.
            default: {
                YLCustomDetailFragment.Companion companion = YLCustomDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(t);
                return;
            }
        }
    }
}
