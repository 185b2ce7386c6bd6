/*
 * Runs one HTTP request as an Rx chain. It shows progress on subscribe, performs the call on the
 * IO scheduler through the cache-aware mapper, and parses the response into klass. It then hides
 * the progress when the stream ends and delivers the result to onNext or onError on the main
 * thread. An optional lifecycle provider ties the subscription to a screen's lifecycle.
 */
package li.yapp.sdk.core.rx.request

import androidx.lifecycle.Lifecycle
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface
import li.yapp.sdk.core.presentation.view.interfaces.YLSimpleProgressDialogInterface
import okhttp3.Request
import okhttp3.Response
import request.CallRequestCacheFunction
import request.GsonizeFunction
import request.MapperFunction
import request.ShowProgressFunction

class RequestObservable<T>(
    private val requestBuilder: Request.Builder,
    @JvmField val klass: Class<T>,
    private val onNext: Consumer<in T>,
    private val onError: Consumer<Throwable>
) {

    /**
     * Builds a plain GET request for the given url.
     */
    constructor(
        url: String,
        klass: Class<T>,
        onNext: Consumer<in T>,
        onError: Consumer<Throwable>
    ) : this(
        Request.Builder().url(url).get(),
        klass,
        onNext,
        onError
    )

    fun request(requestCacheObservable: RequestCacheObservable): Disposable {
        // Uses a simple progress interface built from the cache observable, with no lifecycle
        // binding.
        return request(YLSimpleProgressDialogInterface.createInstance(requestCacheObservable), null)
    }

    fun request(
        p: YLProgressDialogInterface,
        lifecycleProvider: LifecycleProvider<Lifecycle.Event>?
    ): Disposable {
        val gsonize = GsonizeFunction(this@RequestObservable)
        // subscribeOn keeps the subscription, and so the progress display, on the main thread,
        // while the network call and parsing run on the IO scheduler.
        var observable = Observable.just(requestBuilder)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { ShowProgressFunction(p).invoke(it) }
            .observeOn(Schedulers.io())
            .flatMap(MapperFunction(CallRequestCacheFunction(p)) as Function<Request.Builder, ObservableSource<Response>>)
            .map { response -> gsonize.invoke(response) as T }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .doOnTerminate(DismissProgressFunction(p))
            .flatMap { json ->
                // re-emit the parsed result as a fresh stream
                Observable.create<T> { emitter ->
                    emitter.onNext(json)
                    emitter.onComplete()
                }
            }

        // The stream is disposed at the matching lifecycle event, so callbacks do not reach a
        // finished screen.
        if (lifecycleProvider != null) {
            observable = observable.compose(lifecycleProvider.bindToLifecycle<T>())
        }

        return observable
            .subscribe(onNext, onError)
    }
}
