/*
 * Adapts a Kotlin Function1 to an RxJava Consumer. Every branch null-checks the handler under the
 * name $tmp0 and then passes the item to it, so kind does not change what is called.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.YLSplashActivity;
import li.yapp.sdk.features.ebook.presentation.view.YLBookDetailFragment;
import li.yapp.sdk.support.YLFirebase;

public final class RouterConsumerFirebase implements io.reactivex.functions.Consumer {
    /**
     * 0 and 1 have their own branches; any other value falls to the default, which does the same
     * check and call.
     */
    public final int kind;
    public final Function1 handler;

    public RouterConsumerFirebase(int kind, Function1 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                YLSplashActivity.Companion companion = YLSplashActivity.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            case 1:
                YLBookDetailFragment.Companion companion3 = YLBookDetailFragment.Companion;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
            // Like the other branches, it reads a singleton before the check; here that is
            // YLFirebase.INSTANCE.
            default:
                YLFirebase yLFirebase = YLFirebase.INSTANCE;
                Intrinsics.checkNotNullParameter(handler, "$tmp0");
                handler.invoke(obj);
                return;
        }
    }
}
