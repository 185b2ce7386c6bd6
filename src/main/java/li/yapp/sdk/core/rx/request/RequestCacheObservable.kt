/*
 * Wraps a request builder in an Observable whose subscription is handled by
 * CacheRequestSubscriber, which gets this object and reaches the shared OkHttp client through
 * getClient.
 */
package li.yapp.sdk.core.rx.request

import io.reactivex.Observable
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import request.CacheRequestSubscriber
import javax.inject.Inject

class RequestCacheObservable @Inject constructor(private val client: OkHttpClient) {

    fun create(requestBuilder: Request.Builder): Observable<Response> {
        val responseOnSubscribe = CacheRequestSubscriber(requestBuilder, this)
        return Observable.create(responseOnSubscribe)
    }

    fun getClient(): OkHttpClient {
        return client
    }

    companion object
}
