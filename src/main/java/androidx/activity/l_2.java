/*
 * Adapts a Kotlin Function0 to the platform OnBackInvokedCallback, so a back gesture invokes that
 * function.
 */
package androidx.activity;

import android.window.OnBackInvokedCallback;

import kotlin.jvm.functions.Function0;

import app.util2.Intrinsics;

public final class l_2 implements OnBackInvokedCallback {
    public final Function0 a;

    public l_2(Function0 function0) {
        this.a = function0;
    }

    @Override
    public final void onBackInvoked() {
        Function0 function0 = this.a;
        // Fails fast if the stored function is null before invoking it.
        Intrinsics.f(function0, "$onBackInvoked");
        function0.invoke();
    }
}
