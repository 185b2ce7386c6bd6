package li.yapp.sdk.core.support

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.queryPurchasesAsync
import i4.t_2
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import li.yapp.sdk.R
import li.yapp.sdk.model.gson.YLContributor
import w8.a0_2
import w8.b0_2
import w8.c_2
import w8.d0_2
import w8.d_2
import w8.f_2
import w8.j_2
import w8.k_2
import w8.m_2
import w8.o_2
import w8.z_2

/**
 * Each public operation (buy, subscribe, isPurchase, restore) opens its own client through
 * startConnection and calls disconnect in a finally block. No connection outlives a single call.
 */
class BillingClientMapper(
    internal val context: Context,
    private val security: BillingClientSecurity
) {

    companion object {
        const val TAG = "BillingClientMapper"
    }

    enum class BillingClientResultType {
        OK,
        USER_CANCELED,
        ITEM_ALREADY_OWNED,
        ITEM_NOT_OWNED,
        ERROR,
        NEED_ACKNOWLEDGE,
        ITEM_ACKNOWLEDGE
    }

    interface BillingUpdatesListener {
        fun onPurchaseUpdated(result: BillingClientResultType, purchases: List<Purchase>?)
    }

    data class BillingPurchaseResult(
        val result: BillingClientResultType,
        val purchases: List<Purchase>?,
        val productDetails: List<k_2>?
    )

    /**
     * This is set only by startConnection and cleared by disconnect. Outside that window
     * getBillingClient throws IllegalStateException, so a second disconnect in a row also throws.
     */
    private var billingClient: d_2? = null

    /** 購入結果の受け取りパターン変数 */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        val result = when (billingResult.responseCode) {
            // Only codes 0, 1, 7 and 8 get their own result type. Every other response code is
            // reported as ERROR.
            0 -> BillingClientResultType.OK
            1 -> BillingClientResultType.USER_CANCELED
            7 -> BillingClientResultType.ITEM_ALREADY_OWNED
            8 -> BillingClientResultType.ITEM_NOT_OWNED
            else -> BillingClientResultType.ERROR
        }
        // A null purchase list reaches the listener as an empty list. When no listener has been
        // stored yet, the update is dropped.
        updatesListener?.onPurchaseUpdated(result, purchases ?: emptyList())
    }
    /**
     * This is read only when the lambda above runs, so declaring it after purchaseListener is
     * fine.
     */
    private var updatesListener: BillingUpdatesListener? = null

    /**
     * Check if subscriptions are supported for current client
     *
     * @return *true* if subscriptions are supported
     */
    private fun areSubscriptionsSupported(): Boolean {
        val billingClient = getBillingClient() as d_2
        val billingResult = if (!billingClient.b()) {
            a0_2.j
        } else if (billingClient.h) {
            a0_2.i
        } else {
            a0_2.l
        }
        return billingResult.a == 0
    }

    /**
     * Acknowledge purchase item
     *
     * @param productId プロダクトID
     * @param purchases 購入結果リスト
     */
    suspend fun acknowledgePurchase(productId: String, purchases: List<Purchase>?): BillingPurchaseResult {
        /** 結果取得 */
        val result = BillingPurchaseResult(BillingClientResultType.ERROR, purchases, null)
        // A null list or no matching product yields ERROR, and the caller's list is passed back
        // unchanged.
        if (purchases == null) {
            return result
        }
        // Matching uses only the first product id of each purchase. first() throws
        // NoSuchElementException if a purchase has no products.
        val purchase = purchases.firstOrNull { productId == it.products.first() }
            ?: return result

        /** 確認パラムセット */
        val purchaseToken = purchase.purchaseToken
        // This exception escapes to the caller; buy, subscribe and restore turn it into a failed
        // Result.
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val params = w8.a_2()
        params.a = purchaseToken

        /** 確認リクエスト */
        val deferred = CompletableDeferred<j_2>()
        // The callback completes the deferred, and await suspends without any timeout of its own.
        getBillingClient().a(params, w8.e(deferred))
        val billingResult = deferred.await()

        /** 結果ハンドリング */
        return if (billingResult.a == 0) {
            // On success the purchase list is narrowed to the single purchase that was
            // acknowledged.
            BillingPurchaseResult(BillingClientResultType.ITEM_ACKNOWLEDGE, listOf(purchase), null)
        } else {
            result
        }
    }

    /**
     * Disconnects the billing client from Google Play.
     */
    fun disconnect() {
        // This throws IllegalStateException if no client is set, and that exception is not caught
        // by the try below.
        val client = getBillingClient() as d_2
        try {
            client.d.b()

            // The connection fields are changed while holding connection.d and before unbinding,
            // so they are already set when unbindService runs.
            if (client.g != null) {
                val connection = client.g
                synchronized(connection.d) {
                    connection.f = null
                    connection.e = true
                }
            }
            if (client.g != null && client.f != null) {
                vb.i.e("BillingClient", "Unbinding from service.")
                client.e.unbindService(client.g)
                client.g = null
            }
            client.f = null
            val executor: ExecutorService? = client.r
            if (executor != null) {
                // shutdownNow interrupts queued and running tasks. The field is cleared so the
                // executor is never reused.
                executor.shutdownNow()
                client.r = null
            }
        } catch (e: Exception) {
            // Teardown errors are swallowed. The finally block still marks the client with state
            // 3, and the field is cleared afterwards.
            Log.isLoggable("BillingClient", Log.WARN)
        } finally {
            /** 接続終了状態にする */
            client.a = 3
        }
        // 最後にnullセットして接続を切る
        billingClient = null
    }

    /**
     * Buy function
     *
     * @param productId プロダクトID
     * @param activity Activity
     *
     * @return result Result<BillingPurchaseResult>
     */
    suspend fun buy(productId: String, activity: Activity): Result<BillingPurchaseResult> =
        runCatching {
            // The order of steps is: connect, check existing ownership, acknowledge if needed, and
            // only then start a new purchase flow.
            try {
                /* 接続開始 */
                if (!startConnection()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }

                /* 購入済み確認 */
                var purchaseResult = queryAlreadyPurchased(productId)
                val purchases = purchaseResult.purchases
                // Purchases are null when nothing matched or the match is pending. Any returned
                // purchase must pass signature verification.
                if (purchases != null && !isValidPurchase(purchases)) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }
                // If acknowledgement fails, the result becomes ERROR and the code below goes on to
                // start a fresh purchase flow.
                if (purchaseResult.result == BillingClientResultType.NEED_ACKNOWLEDGE) {
                    /* 結果ハンドリング */
                    purchaseResult = acknowledgePurchase(productId, purchases)
                }
                // An owned and already acknowledged item (ITEM_ALREADY_OWNED) does not return
                // here. The purchase flow runs again for it.
                if (purchaseResult.result == BillingClientResultType.ITEM_ACKNOWLEDGE) {
                    return@runCatching purchaseResult
                }

                /* 商品情報取得 */
                val productDetails = queryInAppProductProductDetails(productId)
                // A failed details query also arrives here as an empty list.
                if (productDetails.isEmpty()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }

                /* 購入フロー */
                val flowResult = queryBuy(productId, productDetails, activity)
                // queryPurchase resumes normally only with OK, and its failures arrive as
                // exceptions. The else branch covers any other result.
                when (flowResult.result) {
                    BillingClientResultType.OK -> {
                        val flowPurchases = flowResult.purchases
                        // The flow's purchase list may be empty, for example after
                        // ITEM_ALREADY_OWNED. An empty list fails isValidPurchase and is rejected.
                        if (flowPurchases == null || !isValidPurchase(flowPurchases)) {
                            throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                        }
                        flowResult
                    }
                    else -> throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }
            } finally {
                // This runs whether the body succeeded or threw, so the client is always torn down
                // before the Result is returned.
                disconnect()
            }
        }

    /**
     * Subscribe function
     *
     * @param productId プロダクトID
     * @param activity Activity
     *
     * @return result Result<BillingPurchaseResult>
     */
    suspend fun subscribe(productId: String, activity: Activity): Result<BillingPurchaseResult> =
        runCatching {
            // This follows the same steps as buy, except that an owned subscription may end the
            // call early when it auto-renews.
            try {
                /* 接続開始 */
                if (!startConnection()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }

                /* 購入済み確認 */
                var purchaseResult = queryAlreadyPurchased(productId)
                val purchases = purchaseResult.purchases
                if (purchases != null && !isValidPurchase(purchases)) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }
                if (purchaseResult.result == BillingClientResultType.NEED_ACKNOWLEDGE) {
                    /* 結果ハンドリング */
                    purchaseResult = acknowledgePurchase(productId, purchases)
                }

                /* 自動更新されていない購入があるか */
                val hasNotAutoRenewing = purchases == null || purchases.any { !it.isAutoRenewing }
                // hasNotAutoRenewing is true when no purchase was found or any purchase has
                // stopped renewing. An owned subscription is returned as is only when every
                // purchase still auto-renews; otherwise a new subscription flow starts.
                if (purchaseResult.result == BillingClientResultType.ITEM_ALREADY_OWNED && !hasNotAutoRenewing) {
                    return@runCatching purchaseResult
                }
                if (purchaseResult.result == BillingClientResultType.ITEM_ACKNOWLEDGE) {
                    return@runCatching purchaseResult
                }

                /* 商品情報取得 */
                val productDetails = querySubscriptionProductDetails(productId)
                if (productDetails.isEmpty()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }

                /* 購入フロー */
                val flowResult = querySubscribe(productId, productDetails, activity)
                when (flowResult.result) {
                    BillingClientResultType.OK -> {
                        val flowPurchases = flowResult.purchases
                        if (flowPurchases == null || !isValidPurchase(flowPurchases)) {
                            throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                        }
                        flowResult
                    }
                    else -> throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }
            } finally {
                disconnect()
            }
        }

    private suspend fun queryBuy(
        productId: String,
        productDetails: List<k_2>,
        activity: Activity
    ): BillingPurchaseResult = queryPurchase(productId, productDetails, "inapp", activity)

    private suspend fun querySubscribe(
        productId: String,
        productDetails: List<k_2>,
        activity: Activity
    ): BillingPurchaseResult = queryPurchase(productId, productDetails, "subs", activity)

    private suspend fun queryInAppProductProductDetails(productId: String): List<k_2> =
        queryProductDetails(productId, "inapp")

    private suspend fun querySubscriptionProductDetails(productId: String): List<k_2> =
        queryProductDetails(productId, "subs")

    /**
     * プロダクトタイプごとの購入情報を取得する
     */
    private suspend fun queryPurchases(): Map<String, o_2> = coroutineScope {
        // Both product types are queried concurrently. coroutineScope cancels the other query if
        // one of them fails.
        val inAppPurchases = async { getBillingClient().queryPurchasesAsync("inapp") }
        val subsPurchases = async { getBillingClient().queryPurchasesAsync("subs") }
        // mapOf keeps insertion order, so in-app results are always iterated before subscriptions.
        mapOf("inapp" to inAppPurchases.await(), "subs" to subsPurchases.await())
    }

    /**
     * Returns the purchase item's product id
     *
     * @return product Id
     */
    suspend fun getPurchasedProductId(): String {
        // This returns "" when no acknowledged, signature-verified purchase exists. Otherwise it
        // returns the first match, with in-app purchases ahead of subscriptions.
        return queryPurchases()
            .filterValues {
                /** レスポンスがOKの結果のみ対象 */
                it.a.a == 0
            }.flatMap {
                it.value.b
            }.filter {
                /** 承認済みの購入のみ対象 */
                it.isAcknowledged
            }.filter {
                /** 署名検証できた購入のみ対象 */
                isValidPurchase(listOf(it))
            }.map {
                // Only the first product of each purchase is considered.
                it.products.firstOrNull() // 複数の可能性は無し
            }.filterNotNull().firstOrNull() ?: ""
    }

    /**
     * Already purchased product
     *
     * @param productId プロダクトID
     * @return purchase 購入結果
     */
    suspend fun queryAlreadyPurchased(productId: String): BillingPurchaseResult {
        // ERROR with null purchases is the answer for no match, non-OK responses and pending
        // purchases.
        var response = BillingPurchaseResult(BillingClientResultType.ERROR, null, null)

        queryPurchases()
            .filterValues {
                /** レスポンスがOKの結果のみ対象 */
                it.a.a == 0
            }
            .flatMap {
                it.value.b
            }
            .firstOrNull {
                // Only the first purchase whose first product matches is examined, and first()
                // throws on an empty product list.
                productId == it.products.first()
            }?.let { purchase ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // A purchased but unacknowledged item becomes NEED_ACKNOWLEDGE, which the
                        // callers turn into an acknowledge request.
                        if (purchase.isAcknowledged) {
                            response = BillingPurchaseResult(
                                BillingClientResultType.ITEM_ALREADY_OWNED,
                                listOf(purchase),
                                null
                            )
                        } else {
                            response = BillingPurchaseResult(
                                BillingClientResultType.NEED_ACKNOWLEDGE,
                                listOf(purchase),
                                null
                            )
                        }
                    }
                    else -> { /* PENDING */ }
                }
            }

        return response
    }

    /**
     * 商品情報のリスト取得
     *
     * @param productId プロダクトID
     * @param productType プロダクトタイプ
     * @return 商品情報リスト
     */
    suspend fun queryProductDetails(productId: String, productType: String): List<k_2> {
        // This builds a query for exactly one product of the given type, "inapp" or "subs".
        val productBuilder = w8.p.b_2.a_2()
        productBuilder.a = productId
        productBuilder.b = productType
        if (productId == null) {
            throw IllegalArgumentException("Product id must be provided.")
        }
        if (productType == null) {
            throw IllegalArgumentException("Product type must be provided.")
        }
        val products = listOf(w8.p.b_2(productBuilder))
        val billingQueryBuilder = w8.p.a_2()
        if (products.isEmpty()) {
            throw IllegalArgumentException("Product list cannot be empty.")
        }
        var hasInApp = false
        var hasSubs = false
        for (product in products) {
            hasInApp = hasInApp or (product.b == "inapp")
            hasSubs = hasSubs or (product.b == "subs")
        }
        if (hasInApp && hasSubs) {
            throw IllegalArgumentException("All products should be of the same product type.")
        }
        billingQueryBuilder.a = vb.s_2.t(products)
        val params = w8.p(billingQueryBuilder)

        /** BillingClientリクエスト */
        val deferred = CompletableDeferred<m_2>()
        val listener = f_2(deferred)
        val client = getBillingClient() as d_2
        // The first three branches answer the listener directly with an empty list. await depends
        // on every path completing the deferred.
        if (!client.b()) {
            listener.a(a0_2.j, ArrayList())
        } else if (!client.o) {
            Log.isLoggable("BillingClient", Log.WARN)
            listener.a(a0_2.o, ArrayList())
        } else if (client.f(
                w8.c0_2(client, params, listener),
                30000L,
                d0_2(0, listener),
                client.c()
            ) == null
        ) {
            listener.a(client.e(), ArrayList())
        }
        val response = deferred.await()
        // A non-OK response is reported as an empty list, the same as an unknown product, so
        // callers treat both as "no details".
        return if (response.a.a == 0) {
            response.b ?: emptyList()
        } else {
            emptyList()
        }
    }

    /**
     * 購入フロー処理
     *
     * @param productId プロダクトID
     * @param productDetails プロダクト情報
     * @param productType プロダクトタイプ
     * @param activity Activity
     *
     * @return result BillingPurchaseResult 購入結果
     */
    private suspend fun queryPurchase(
        productId: String,
        productDetails: List<k_2>,
        productType: String,
        activity: Activity
    ): BillingPurchaseResult {
        // The continuation is resumed only through updatesListener or AcknowledgeCallback. Paths
        // that call client.d and return rely on that call reaching purchaseListener.
        return suspendCoroutine { cont ->
            /** 購入トランザクション処理 */
            val listener = object : BillingUpdatesListener {
                override fun onPurchaseUpdated(
                    result: BillingClientResultType,
                    purchases: List<Purchase>?
                ) {
                    when (result) {
                        BillingClientResultType.OK -> {
                            // 商品IDが一致する Purchase を取得する
                            val purchase = purchases?.firstOrNull { it.products.first() == productId }
                            // An update that has no purchase for this product id, or whose
                            // purchase is not PURCHASED (for example PENDING), fails the flow.
                            if (purchase == null ||
                                purchase.purchaseState != Purchase.PurchaseState.PURCHASED
                            ) {
                                cont.resumeWithException(
                                    BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                                )
                                return
                            }
                            // isValidPurchase may throw IOException, and a throw is treated the
                            // same as an invalid signature.
                            if (!runCatching { isValidPurchase(listOf(purchase)) }.getOrDefault(false)) {
                                cont.resumeWithException(
                                    BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                                )
                                return
                            }
                            // An unacknowledged purchase is acknowledged first, and
                            // AcknowledgeCallback resumes the continuation with the outcome.
                            if (!purchase.isAcknowledged) {
                                val purchaseToken = purchase.purchaseToken
                                if (purchaseToken == null) {
                                    throw IllegalArgumentException("Purchase token must be set")
                                }
                                val params = w8.a_2()
                                params.a = purchaseToken
                                getBillingClient().a(
                                    params,
                                    AcknowledgeCallback(
                                        cont,
                                        purchases,
                                        productDetails,
                                        this@BillingClientMapper
                                    )
                                )
                            } else {
                                cont.resume(
                                    BillingPurchaseResult(
                                        BillingClientResultType.OK,
                                        purchases,
                                        productDetails
                                    )
                                )
                            }
                        }
                        // Already owned is reported as OK, carrying whatever purchases came with
                        // the update, which may be an empty list.
                        BillingClientResultType.ITEM_ALREADY_OWNED -> {
                            cont.resume(
                                BillingPurchaseResult(
                                    BillingClientResultType.OK,
                                    purchases,
                                    productDetails
                                )
                            )
                        }
                        else -> {
                            cont.resumeWithException(
                                BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                            )
                        }
                    }
                }
            }

            /** リスナー格納 */
            updatesListener = listener

            // Unknown details are reported synchronously as ERROR, which resumes the continuation
            // with an exception.
            val details = productDetails.firstOrNull { it.c == productId }
            if (details == null) {
                updatesListener?.onPurchaseUpdated(BillingClientResultType.ERROR, emptyList())
                return@suspendCoroutine
            }

            val detailsParamsBuilder = w8.i.a_2.a_3()
            detailsParamsBuilder.a = details
            // For in-app products the token from details.a() is the only source of b. Without it,
            // the null check below throws.
            if (details.a() != null) {
                detailsParamsBuilder.b = details.a().b
            }

            /** サブスク */
            if (productType == "subs") {
                /** 定期購入の場合のオファートークン抽出(先頭の選択肢を使用) */
                val offerToken = (details.h?.get(0) as k_2.d_2?)?.a
                // For subscriptions the first offer always wins. get(0) throws
                // IndexOutOfBoundsException if the offer list is empty.
                if (offerToken != null) {
                    detailsParamsBuilder.b = offerToken
                }
            }
            if (detailsParamsBuilder.a == null) {
                throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            }
            if (detailsParamsBuilder.b == null) {
                throw NullPointerException("offerToken is required for constructing ProductDetailsParams.")
            }

            /** リストですが1つのみ */
            val detailsParamsList = ArrayList(listOf(w8.i.a_2(detailsParamsBuilder)))
            val hasDetailsParams = detailsParamsList.isNotEmpty()
            if (!hasDetailsParams) {
                throw IllegalArgumentException("Details of the products must be provided.")
            }
            val firstDetailsParams = detailsParamsList[0]
            for (index in detailsParamsList.indices) {
                val detailsParams = detailsParamsList[index]
                if (detailsParams == null) {
                    throw IllegalArgumentException("ProductDetailsParams cannot be null.")
                }
                if (index != 0) {
                    val paramsDetails = detailsParams.a
                    if (paramsDetails.d != firstDetailsParams.a.d && paramsDetails.d != "play_pass_subs") {
                        throw IllegalArgumentException("All products should have same ProductType.")
                    }
                }
            }
            val packageName = firstDetailsParams.a.b.optString("packageName")
            for (detailsParams in detailsParamsList) {
                if (firstDetailsParams.a.d != "play_pass_subs" &&
                    detailsParams.a.d != "play_pass_subs" &&
                    packageName != detailsParams.a.b.optString("packageName")
                ) {
                    throw IllegalArgumentException("All products must have the same package name.")
                }
            }

            val flowParams = w8.i()
            flowParams.a = hasDetailsParams && detailsParamsList[0].a.b.optString("packageName").isNotEmpty()
            flowParams.b = null
            flowParams.c = null
            val hasOldPurchase = !(TextUtils.isEmpty(null) && TextUtils.isEmpty(null))
            val hasExternalTransactionId = !TextUtils.isEmpty(null)
            if (hasOldPurchase && hasExternalTransactionId) {
                throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
            }
            val updateParams = w8.i.b_2()
            updateParams.a = null
            updateParams.b = 0
            flowParams.d = updateParams
            flowParams.f = ArrayList()
            flowParams.g = false
            flowParams.e = vb.s_2.t(detailsParamsList)

            /** BillingClientリクエスト */
            val client = getBillingClient() as d_2
            // A client that is not ready reports a0_2.j through client.d and starts no flow.
            if (!client.b()) {
                client.d(a0_2.j)
                return@suspendCoroutine
            }

            val skuDetailsList = ArrayList<SkuDetails>()
            skuDetailsList.addAll(flowParams.f)
            val productParamsList = flowParams.e
            val skuDetailsIterator = skuDetailsList.iterator()
            val skuDetails = if (skuDetailsIterator.hasNext()) skuDetailsIterator.next() else null
            val productParamsIterator = productParamsList.iterator()
            val firstProductParams =
                (if (productParamsIterator.hasNext()) productParamsIterator.next() else null) as w8.i.a_2?
            if (skuDetails != null) {
                throw NullPointerException()
            }
            val flowProduct = firstProductParams!!.a
            val flowProductId = flowProduct.c
            val flowProductType = flowProduct.d

            // Checks run in order and the first failing one reports its error: subs support, then
            // extra parameters, then multiple SKUs, then o.
            if (flowProductType == "subs" && !client.h) {
                Log.isLoggable("BillingClient", Log.WARN)
                client.d(a0_2.l)
            } else if (
                !(flowParams.b == null && flowParams.c == null && flowParams.d.b == 0 && !flowParams.a && !flowParams.g) &&
                !client.j
            ) {
                Log.isLoggable("BillingClient", Log.WARN)
                client.d(a0_2.f)
            } else if (skuDetailsList.size > 1 && !client.n) {
                Log.isLoggable("BillingClient", Log.WARN)
                client.d(a0_2.m)
            } else if (productParamsList.isEmpty() || client.o) {
                // Starts request for billing flow
                val handler: Handler = client.c
                val future: Future<*>?
                if (client.j) {
                    val enablePendingPurchases = client.k
                    val pendingPurchasesSupported = client.p
                    val alternativeBilling = client.q
                    val extraParams = Bundle()
                    extraParams.putString("playBillingLibraryVersion", client.b)
                    val prorationMode = flowParams.d.b
                    if (prorationMode != 0) {
                        extraParams.putInt("prorationMode", prorationMode)
                    }
                    if (!TextUtils.isEmpty(flowParams.b)) {
                        extraParams.putString("accountId", flowParams.b)
                    }
                    if (!TextUtils.isEmpty(flowParams.c)) {
                        extraParams.putString("obfuscatedProfileId", flowParams.c)
                    }
                    if (flowParams.g) {
                        extraParams.putBoolean("isOfferPersonalizedByDeveloper", true)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putStringArrayList("skusToReplace", ArrayList(listOf<String?>(null)))
                    }
                    if (!TextUtils.isEmpty(flowParams.d.a)) {
                        extraParams.putString("oldSkuPurchaseToken", flowParams.d.a)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("oldSkuPurchaseId", null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("originalExternalTransactionId", null)
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("paymentsPurchaseParams", null)
                    }
                    if (enablePendingPurchases && pendingPurchasesSupported) {
                        extraParams.putBoolean("enablePendingPurchases", true)
                    }
                    if (alternativeBilling) {
                        extraParams.putBoolean("enableAlternativeBilling", true)
                    }
                    if (skuDetailsList.isNotEmpty()) {
                        val skuDetailsTokens = ArrayList<String>()
                        val tokenIterator = skuDetailsList.iterator()
                        if (tokenIterator.hasNext()) {
                            tokenIterator.next()
                            throw NullPointerException()
                        }
                        if (skuDetailsTokens.isNotEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                        }
                        if (skuDetailsList.size > 1) {
                            val additionalSkus = ArrayList<String>(skuDetailsList.size - 1)
                            val additionalSkuTypes = ArrayList<String>(skuDetailsList.size - 1)
                            if (1 < skuDetailsList.size) {
                                skuDetailsList[1]
                                throw NullPointerException()
                            }
                            extraParams.putStringArrayList("additionalSkus", additionalSkus)
                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                        }
                    } else {
                        val additionalSkus = ArrayList<String>(productParamsList.size - 1)
                        val additionalSkuTypes = ArrayList<String>(productParamsList.size - 1)
                        val skuDetailsTokens = ArrayList<String>()
                        val offerIdTokens = ArrayList<String>()
                        for (index in 0 until productParamsList.size) {
                            val productParams = productParamsList.get(index) as w8.i.a_2
                            val productParamsDetails = productParams.a
                            if (!productParamsDetails.g.isEmpty()) {
                                skuDetailsTokens.add(productParamsDetails.g)
                            }
                            offerIdTokens.add(productParams.b)
                            if (index > 0) {
                                additionalSkus.add((productParamsList.get(index) as w8.i.a_2).a.c)
                                additionalSkuTypes.add((productParamsList.get(index) as w8.i.a_2).a.d)
                            }
                        }
                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                        if (skuDetailsTokens.isNotEmpty()) {
                            extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                        }
                        if (additionalSkus.isNotEmpty()) {
                            extraParams.putStringArrayList("additionalSkus", additionalSkus)
                            extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes)
                        }
                    }
                    if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.l) {
                        client.d(a0_2.n)
                        return@suspendCoroutine
                    }
                    if (skuDetails != null) {
                        throw NullPointerException()
                    }
                    val requestProduct = firstProductParams.a
                    val hasSkuPackageName = if (!TextUtils.isEmpty(requestProduct.b.optString("packageName"))) {
                        extraParams.putString("skuPackageName", requestProduct.b.optString("packageName"))
                        true
                    } else {
                        false
                    }
                    if (!TextUtils.isEmpty(null)) {
                        extraParams.putString("accountName", null)
                    }
                    val intent = activity.intent
                    if (intent == null) {
                        Log.isLoggable("BillingClient", Log.WARN)
                    } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                        val proxyPackage = intent.getStringExtra("PROXY_PACKAGE")
                        extraParams.putString("proxyPackage", proxyPackage)
                        try {
                            val packageVersionName =
                                client.e.packageManager.getPackageInfo(proxyPackage.toString(), 0).versionName
                            extraParams.putString("proxyPackageVersion", packageVersionName)
                        } catch (e: PackageManager.NameNotFoundException) {
                            extraParams.putString("proxyPackageVersion", "package not found")
                        }
                    }
                    // The first flag that holds selects the value passed to r_2.
                    val apiVersion = if (client.o && !productParamsList.isEmpty()) {
                        17
                    } else if (client.m && hasSkuPackageName) {
                        15
                    } else if (client.k) {
                        9
                    } else {
                        6
                    }
                    // The same 5000 ms limit is used here and in the wait below.
                    future = client.f(
                        w8.r_2(client, apiVersion, flowProductId, flowProductType, flowParams, extraParams),
                        5000L,
                        null,
                        handler
                    )
                } else {
                    future = client.f(w8.s_2(client, flowProductId, flowProductType), 5000L, null, handler)
                }
                // Both a timeout after 5000 ms and a cancellation report a0_2.k. Any other
                // exception reports a0_2.j.
                try {
                    // 購入処理に進む
                    val buyIntentBundle = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                    val responseCode = vb.i.a(buyIntentBundle, "BillingClient")
                    val debugMessage = vb.i.d(buyIntentBundle, "BillingClient")

                    // ResponseCode が0以外の場合はエラー処理に進む
                    if (responseCode != 0) {
                        Log.isLoggable("BillingClient", Log.WARN)
                        val billingResult = j_2()
                        billingResult.a = responseCode
                        billingResult.b = debugMessage
                        client.d(billingResult)
                        return@suspendCoroutine
                    }
                    // A response code of 0 with a null bundle makes the !! below throw
                    // NullPointerException, which the generic catch reports as a0_2.j.
                    val intent = Intent(activity, ProxyBillingActivity::class.java)
                    // 購入ダイアログに進むIntent を取得する
                    val buyIntent: PendingIntent? = buyIntentBundle!!.getParcelable("BUY_INTENT")
                    intent.putExtra("BUY_INTENT", buyIntent)
                    activity.startActivity(intent)
                } catch (e: TimeoutException) {
                    // タイムアウトが発生した場合の処理
                    Log.isLoggable("BillingClient", Log.WARN)
                    client.d(a0_2.k)
                } catch (e: CancellationException) {
                    // キャンセルされた場合の処理
                    Log.isLoggable("BillingClient", Log.WARN)
                    client.d(a0_2.k)
                } catch (e: Exception) {
                    // その他の例外が発生した場合の処理
                    Log.isLoggable("BillingClient", Log.WARN)
                    client.d(a0_2.j)
                }
            } else {
                Log.isLoggable("BillingClient", Log.WARN)
                client.d(a0_2.o)
            }
        }
    }

    /**
     * Start of billing connection
     */
    private suspend fun startConnection(): Boolean {
        /** 購入結果リスナー */
        val updatesListener = purchaseListener
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (updatesListener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }

        // BillingClient の接続を開始する
        billingClient = d_2(true, context, updatesListener)
        // Any previous client is replaced without being disconnected, so every call here must be
        // paired with disconnect.
        return suspendCoroutine { cont ->
            val client = getBillingClient() as d_2
            val listener = BillingSetupCallback(cont)
            // The suspension ends only when BillingSetupCallback receives a result. After a
            // successful bind, that result comes later through client.g.
            if (client.b()) {
                /** すでに接続済みの場合 */
                vb.i.e("BillingClient", "Service connection is valid. No need to re-initialize.")
                listener.onBillingSetupFinished(a0_2.i)
            } else if (client.a == 1) {
                /** 接続中の場合は失敗 */
                Log.isLoggable("BillingClient", Log.WARN)
                listener.onBillingSetupFinished(a0_2.d)
            } else if (client.a == 3) {
                /** 接続終了している場合も失敗 */
                Log.isLoggable("BillingClient", Log.WARN)
                listener.onBillingSetupFinished(a0_2.j)
            } else {
                /** 接続処理中に変更 */
                client.a = 1
                val broadcastManager: t_2 = client.d
                val intentFilter = IntentFilter("com.android.vending.billing.PURCHASES_UPDATED")
                intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING")
                val receiver = broadcastManager.f as b0_2
                val receiverContext = broadcastManager.e as Context
                // The receiver is registered only once and flagged, so a second setup on the same
                // manager does not register it twice.
                if (!receiver.b) {
                    receiverContext.registerReceiver(receiver.c.f as b0_2, intentFilter)
                    receiver.b = true
                }
                vb.i.e("BillingClient", "Starting in-app billing setup.")
                client.g = z_2(client, listener)
                val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
                // Restricting the intent to this package, and checking the resolved service's
                // package below, limits binding to that package's service.
                intent.setPackage("com.android.vending")
                val queryIntentServices: List<ResolveInfo>? =
                    client.e.packageManager.queryIntentServices(intent, 0)
                if (queryIntentServices != null && queryIntentServices.isNotEmpty()) {
                    val serviceInfo: ServiceInfo? = queryIntentServices[0].serviceInfo
                    if (serviceInfo != null) {
                        val packageName = serviceInfo.packageName
                        val serviceName = serviceInfo.name
                        if ("com.android.vending" == packageName && serviceName != null) {
                            val serviceIntent = Intent(intent)
                            serviceIntent.component = ComponentName(packageName, serviceName)
                            // bindService is called next with flag 1, which is
                            // Context.BIND_AUTO_CREATE.
                            serviceIntent.putExtra("playBillingLibraryVersion", client.b)

                            // Start service bind connection
                            if (client.e.bindService(serviceIntent, client.g, 1)) {
                                vb.i.e("BillingClient", "Service was bonded successfully.")
                            } else {
                                Log.isLoggable("BillingClient", Log.WARN)
                                // Every failure path puts the state back to 0 before resuming with
                                // a0_2.c.
                                client.a = 0
                                vb.i.e("BillingClient", "Billing service unavailable on device.")
                                listener.onBillingSetupFinished(a0_2.c)
                            }
                        } else {
                            Log.isLoggable("BillingClient", Log.WARN)
                            client.a = 0
                            vb.i.e("BillingClient", "Billing service unavailable on device.")
                            listener.onBillingSetupFinished(a0_2.c)
                        }
                    } else {
                        client.a = 0
                        vb.i.e("BillingClient", "Billing service unavailable on device.")
                        listener.onBillingSetupFinished(a0_2.c)
                    }
                } else {
                    client.a = 0
                    vb.i.e("BillingClient", "Billing service unavailable on device.")
                    listener.onBillingSetupFinished(a0_2.c)
                }
            }
        }
    }

    /**
     * Verify purchase result by purchase item's signature
     *
     * @param purchases the purchases
     *
     * @return *true* if purchases are legal
     */
    @Throws(IOException::class)
    fun isValidPurchase(purchases: List<Purchase>): Boolean {
        /** 購入情報がない場合 */
        if (purchases.isEmpty()) {
            // An empty list never counts as valid.
            return false
        }
        // Every purchase must verify against the key from resources, and one failure rejects the
        // whole list.
        purchases.forEach { purchase ->
            if (!security.verifyPurchase(
                    // Base64でエンコードされたアプリのライセンスキー
                    context.getString(R.string.base64_encoded_public_key),
                    purchase.originalJson,
                    purchase.signature
                )
            ) {
                /** 本物確認が取れなければfalse */
                return false
            }
        }
        return true
    }

    /**
     * Get purchase or not
     *
     * @param contributors
     *
     * @return *true* if purchase item is exist
     */
    suspend fun isPurchase(contributors: List<YLContributor>): Result<Boolean> =
        runCatching {
            // A failed connection yields a successful false rather than a failure. Otherwise the
            // result is true when any contributor name equals the purchased product id.
            try {
                if (!startConnection()) {
                    return@runCatching false
                }
                val productId = getPurchasedProductId()
                contributors.any { it.name == productId }
            } finally {
                disconnect()
            }
        }

    /**
     * Execute restore
     *
     * @param productId プロダクトID
     */
    suspend fun restore(productId: String): Result<BillingPurchaseResult> =
        runCatching {
            // Restore never starts a purchase flow. It only reports existing ownership,
            // acknowledging an item first when needed.
            try {
                if (!startConnection()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_restore_error_message))
                }

                /* フロー確認 */
                var purchase = queryAlreadyPurchased(productId)

                val purchases = purchase.purchases
                if (purchases != null && !isValidPurchase(purchases)) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_restore_error_message))
                }
                if (purchase.result == BillingClientResultType.NEED_ACKNOWLEDGE) {
                    /* 結果ハンドリング */
                    purchase = acknowledgePurchase(productId, purchases)
                }

                // ERROR, meaning nothing owned, is returned as a success. Only connection and
                // signature problems become failures.
                purchase
            } finally {
                disconnect()
            }
        }

    /**
     * Billing Client例外
     *
     * @param message メッセージ
     */
    class BillingClientException(
        override val message: String
    ) : Exception(message)

    /**
     * Returns the current client or throws IllegalStateException when startConnection has not run
     * or disconnect has already cleared the client.
     */
    fun getBillingClient(): c_2 {
        billingClient?.let { return it }
        throw IllegalStateException("課金の初期化処理が行われていません")
    }
}
