/*
 * Supplies a YLProgressDialogInterface for requests made without a screen. The progress calls do
 * nothing, and callRequestCache hands the builder straight to the given RequestCacheObservable.
 */
package li.yapp.sdk.core.presentation.view.interfaces

import io.reactivex.Observable
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import okhttp3.Request
import okhttp3.Response

/**
 * A progress interface that shows nothing, for requests made without a screen.
 */
class YLSimpleProgressDialogInterface private constructor(
    private val requestCacheObservable: RequestCacheObservable
) : YLProgressDialogInterface {
    /**
     * Left empty so code that shows and hides progress around each request runs unchanged.
     */
    override fun showProgressDialog() {}

    override fun hideProgressDialog() {}

    override fun callRequestCache(requestBuilder: Request.Builder): Observable<Response> =
        requestCacheObservable.create(requestBuilder)

    companion object {
        @JvmStatic
        fun createInstance(requestCacheObservable: RequestCacheObservable): YLProgressDialogInterface =
            YLSimpleProgressDialogInterface(requestCacheObservable)
    }
}
