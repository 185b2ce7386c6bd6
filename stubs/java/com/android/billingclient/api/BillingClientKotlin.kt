// Stand-in for Google Play Billing's billing-ktx extensions and result classes (billing is not served).
package com.android.billingclient.api

import kotlinx.coroutines.CompletableDeferred

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>?)

suspend fun BillingClient.queryPurchasesAsync(productType: String): PurchasesResult {
    val deferred = CompletableDeferred<PurchasesResult>()
    queryPurchasesAsync(productType) { billingResult, purchases -> deferred.complete(PurchasesResult(billingResult, purchases)) }
    return deferred.await()
}
