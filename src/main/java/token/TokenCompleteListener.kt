/*
 * Posts the push token from a finished Firebase task to the API endpoint's push-token path as a
 * form, together with the activation code. onComplete stops early when the task failed or gave no
 * token, so nothing is sent in those cases. Otherwise the request made by requestCacheObservable
 * is subscribed on the I/O scheduler, and its success and its failure each go to a
 * RouterConsumerFirebase consumer.
 */
package token

import android.content.Context
import app.wiring.RouterConsumerFirebase
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import io.reactivex.schedulers.Schedulers
import li.yapp.sdk.core.rx.request.RequestCacheObservable
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.support.YLFirebase
import okhttp3.FormBody
import okhttp3.Request

/**
 * FCM トークンを受け取り、サーバーにプッシュ通知の送り先として登録する。
 */
class TokenCompleteListener(
    private val context: Context,
    private val requestCacheObservable: RequestCacheObservable,
    private val activationCode: String?
) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        // トークンが取れなかったときは登録しない
        if (!task.isSuccessful) return
        // A successful task can still hold a null result, and that case is skipped too.
        val token = task.result ?: return

        // A null activation code is sent as an empty field rather than left out of the form.
        val body = FormBody.Builder()
            .add("token", token)
            .add("activation_code", activationCode ?: "")
            .build()
        // appendEncodedPath adds PATH without escaping it, so its slashes stay path separators
        // after the endpoint's own path.
        val url = YLAPIUtil.endpoint(context).buildUpon()
            .appendEncodedPath(PATH)
            .build()
            .toString()

        requestCacheObservable.create(Request.Builder().url(url).post(body))
            .subscribeOn(Schedulers.io())
            .subscribe(RouterConsumerFirebase(2, YLFirebase.SuccessLogger), RouterConsumerFirebase(2, YLFirebase.FailureLogger))
    }

    companion object {
        const val PATH = "api/push/token"
    }
}
