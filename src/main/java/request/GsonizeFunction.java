/*
 * Turns an OkHttp Response into an object of the class held by the RequestObservable, by handing
 * the response to a Gsonizer built for that class. A throwable raised during conversion, including
 * a checked one, is rethrown unchanged through sneakyThrow, so the Function1 signature needs no
 * throws clause.
 */
package request;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import li.yapp.sdk.core.rx.Gsonizer;
import li.yapp.sdk.core.rx.request.RequestObservable;

import okhttp3.Response;

public final class GsonizeFunction extends Lambda implements Function1 {
    public final RequestObservable<?> observable;

    public GsonizeFunction(RequestObservable<?> observable) {
        super(1);
        this.observable = observable;
    }

    @Override
    public final Object invoke(Object p0) {
        try {
            Response response = (Response) p0;
            Intrinsics.checkNotNullParameter(response, "response");
            // A new Gsonizer is made for each response, and klass is read from the observable at
            // the time of the call.
            return new Gsonizer<>(observable.klass).apply(response);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword is there only so the compiler accepts
            // the method's end.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
