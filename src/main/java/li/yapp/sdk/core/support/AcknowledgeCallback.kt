/*
 * Resumes the coroutine waiting in queryPurchase once a freshly bought purchase has been
 * acknowledged. Response code 0 resumes it with an OK result carrying the purchases and product
 * details this callback was built with. Any other code resumes it with a BillingClientException
 * whose text is the purchase error string, read through the mapper's context.
 */
package li.yapp.sdk.core.support

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import kotlin.coroutines.Continuation
import li.yapp.sdk.R

class AcknowledgeCallback(
    private val cont: Continuation<BillingClientMapper.BillingPurchaseResult>,
    private val purchases: List<Purchase>?,
    private val productDetails: List<ProductDetails>?,
    private val mapper: BillingClientMapper
) : AcknowledgePurchaseResponseListener {
    /**
     * The continuation accepts only one resume, so each instance may serve a single
     * acknowledgement request.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            cont.resumeWith(
                Result.success(
                    BillingClientMapper.BillingPurchaseResult(
                        BillingClientMapper.BillingClientResultType.OK,
                        purchases,
                        productDetails
                    )
                )
            )
        } else {
            cont.resumeWith(
                Result.failure(
                    BillingClientMapper.BillingClientException(
                        mapper.context.getString(R.string.in_app_billing_purchase_error_message)
                    )
                )
            )
        }
    }
}
