/*
 * Resumes the coroutine suspended in startConnection: true when setup reports response code 0,
 * false for any other code. A service disconnect resumes nothing.
 */
package li.yapp.sdk.core.support

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.Continuation

class BillingSetupCallback(
    private val cont: Continuation<Boolean>
) : BillingClientStateListener {
    override fun onBillingServiceDisconnected() {}

    override fun onBillingSetupFinished(result: BillingResult) {
        BillingClientMapper.TAG.toString()
        result.toString()
        cont.resumeWith(Result.success(result.responseCode == 0))
    }
}
