/*
 * Kotlin one-argument function object that passes a Request.Builder to the dialog's
 * callRequestCache and returns whatever that call produces. MapperFunction wraps it so RxJava can
 * use the result as an ObservableSource.
 */
package request;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface;

import okhttp3.Request;

public final class CallRequestCacheFunction extends Lambda implements Function1 {
    public final YLProgressDialogInterface dialog;

    public CallRequestCacheFunction(YLProgressDialogInterface dialog) {
        super(1);
        this.dialog = dialog;
    }

    @Override
    public final Object invoke(Object p0) {
        Request.Builder requestBuilder1 = (Request.Builder) p0;
        // A null builder fails here with a Kotlin null-check exception before the dialog is
        // called.
        Intrinsics.checkNotNullParameter(requestBuilder1, "requestBuilder1");
        return dialog.callRequestCache(requestBuilder1);
    }
}
