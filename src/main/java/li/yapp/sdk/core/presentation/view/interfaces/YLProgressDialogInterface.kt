package li.yapp.sdk.core.presentation.view.interfaces

import io.reactivex.Observable
import okhttp3.Request
import okhttp3.Response

/**
 * A screen that shows progress while a request runs and makes the request through the cache.
 */
interface YLProgressDialogInterface {
    fun showProgressDialog()
    fun hideProgressDialog()
    fun callRequestCache(requestBuilder: Request.Builder): Observable<Response>
}
