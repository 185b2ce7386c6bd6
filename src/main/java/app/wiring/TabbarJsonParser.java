/*
 * A parser with no state, shared through INSTANCE. It takes an OkHttp Response, checks it is not
 * null and turns it into a YLTabbarJSON with a new Gsonizer built on each call.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Response;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.core.rx.Gsonizer;
import li.yapp.sdk.model.gson.fragmented.YLTabbarJSON;

public final class TabbarJsonParser extends Lambda implements Function1 {

    public static final TabbarJsonParser INSTANCE = new TabbarJsonParser();

    public TabbarJsonParser() {
        super(1);
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        try {
            Response response = (Response) obj;
            Intrinsics.checkNotNullParameter(response, "response");
            return new Gsonizer<>(YLTabbarJSON.class).apply(response);
        } catch (Throwable throwable) {
            // rethrow throws before it can return, so any failure, checked or not, leaves this
            // method as the same throwable.
            throw rethrow(throwable);
        }
    }

    // Passes checked exceptions from the parser on unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
