/*
 * Runs a blocking HTTP call when an RxJava observable is subscribed. It builds the request from
 * the stored builder and executes it on the client that the cache object supplies. A response with
 * a successful status is emitted and followed by completion. Any other status closes the response
 * and emits an error, and an exception raised while getting the client or executing the call goes
 * to onError. Nothing is sent if the subscriber has already disposed.
 */
package request;

import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.core.rx.request.RequestCacheObservable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class CacheRequestSubscriber implements ObservableOnSubscribe<Response> {
    public final Request.Builder requestBuilder;
    public final RequestCacheObservable cache;

    public CacheRequestSubscriber(Request.Builder requestBuilder, RequestCacheObservable cache) {
        this.requestBuilder = requestBuilder;
        this.cache = cache;
    }

    @Override
    public final void subscribe(ObservableEmitter<Response> emitter) {
        Request.Builder requestBuilder = this.requestBuilder;
        Intrinsics.checkNotNullParameter(requestBuilder, "$requestBuilder");
        RequestCacheObservable cache = this.cache;
        Intrinsics.checkNotNullParameter(cache, "this$0");
        // This checks for disposal before the request is built, so a subscriber that is already
        // gone never causes network traffic.
        if (!emitter.isDisposed()) {
            Request request = OkHttp3Instrumentation.build(requestBuilder);
            try {
                OkHttpClient client = cache.getClient();
                // OkHttp clients are routed through the New Relic instrumentation
                Response response = (!(client instanceof OkHttpClient)
                        ? client.newCall(request)
                        : OkHttp3Instrumentation.newCall(client, request)).execute();
                // OkHttp treats codes 200 to 299 as successful; a 404, for example, takes the else
                // branch.
                if (response.isSuccessful()) {
                    // The response is passed on unclosed, so its body stays readable downstream
                    // and whoever consumes it must close it.
                    emitter.onNext(response);
                    emitter.onComplete();
                } else {
                    // The response is closed here because it is never emitted, and nothing else
                    // would release its body.
                    response.close();
                    emitter.onError(new Throwable("Cant connect"));
                }
            } catch (Exception e) {
                emitter.onError(e);
            }
        }
    }
}
