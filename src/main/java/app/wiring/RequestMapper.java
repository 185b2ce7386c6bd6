/*
 * Maps a URL string to a cached request observable. It builds a GET request builder and hands the
 * builder itself, not a built Request, to the captured RequestCacheObservable.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import okhttp3.Request;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.core.rx.request.RequestCacheObservable;

public final class RequestMapper extends Lambda implements Function1 {

    public final RequestCacheObservable requestCache;

    public RequestMapper(RequestCacheObservable requestCache) {
        super(1);
        this.requestCache = requestCache;
    }

    @Override // Function1
    public final Object invoke(Object obj) {
        String s = (String) obj;
        Intrinsics.checkNotNullParameter(s, "s");
        Request.Builder builder = new Request.Builder();
        // OkHttp's url rejects a string that is not a valid http or https URL with
        // IllegalArgumentException.
        builder.url(s);
        builder.get();
        return this.requestCache.create(builder);
    }
}
