package li.yapp.sdk.core.support

import kotlin.coroutines.Continuation
import w8.h_2
import w8.j_2

class BillingSetupCallback(
    private val cont: Continuation<Boolean>
) : h_2 {
    /**
     * This is left empty because resuming the continuation a second time would throw.
     */
    override fun onBillingServiceDisconnected() {}

    override fun onBillingSetupFinished(result: j_2) {
        BillingClientMapper.TAG.toString()
        result.toString()
        // Only code 0 counts as a successful setup.
        cont.resumeWith(Result.success(result.a == 0))
    }
}
