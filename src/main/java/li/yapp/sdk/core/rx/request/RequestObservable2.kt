/*
 * Builds a RequestObservable for a bound URL and wraps each parsed result in StateCacheResponse.
 * When cache is set, it is delivered synchronously during call, flagged as cached, before the
 * returned request is started. bind must be called before call.
 */
package li.yapp.sdk.core.rx.request

import io.reactivex.functions.Consumer
import li.yapp.sdk.model.gson.YLCommonJSON

class RequestObservable2<T : YLCommonJSON>(private val klass: Class<T>) {

    private var url: String? = null

    private var onNext: Consumer<StateCacheResponse<T>>? = null

    private var onError: Consumer<Throwable>? = null

    var cache: T? = null

    fun bind(_url: String, _onNext: Consumer<StateCacheResponse<T>>, _onError: Consumer<Throwable>) {
        this.url = _url
        this.onNext = _onNext
        this.onError = _onError
    }

    fun call(): RequestObservable<T> {
        // Throws IllegalStateException if bind was never called; onNext is not checked and is read
        // only when a result arrives.
        val validatedUrl = url ?: throw IllegalStateException("Please call bind() first.")
        val validatedOnError =
            onError ?: throw IllegalStateException("Please call bind() first.")

        return RequestObservable(
            validatedUrl,
            klass,
            Consumer<T> { json -> onNext?.accept(StateCacheResponse(json)) },
            validatedOnError
        ).also {
            cache?.let { json ->
                try {
                    // An exception thrown by the cache callback is swallowed, so the request is
                    // still returned.
                    onNext?.accept(StateCacheResponse(json, true))
                } catch (ignore: Exception) {

                }
            }
        }
    }
}
