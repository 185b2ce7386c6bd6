/*
 * Wraps the Play Billing client in suspending calls for buying one-time products, subscribing,
 * restoring, and checking whether any acknowledged, signature-verified purchase matches a
 * contributor. Each public operation runs in the same order: startConnection builds a fresh client
 * into billingClient and waits for setup, the queries and flows use that client through
 * getBillingClient, and a finally block calls disconnect, which ends the connection and clears the
 * field. Callback-based library calls become suspensions through CompletableDeferred or
 * suspendCoroutine. Purchase-flow results reach purchaseListener, which hands them to the
 * BillingUpdatesListener that queryPurchase last stored in updatesListener. buy, subscribe and
 * restore verify the purchases they return with isValidPurchase and report failures as
 * BillingClientException inside a Result.
 */
package li.yapp.sdk.core.support

import android.app.Activity
import android.content.Context
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryPurchasesAsync
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import li.yapp.sdk.R
import li.yapp.sdk.model.gson.YLContributor

/**
 * The application context also supplies the error-message and public-key strings. The security
 * object is used only by isValidPurchase. One instance holds at most one client at a time.
 */
class BillingClientMapper @Inject constructor(
    @ApplicationContext internal val context: Context,
    private val security: BillingClientSecurity
) {

    companion object {
        const val TAG = "BillingClientMapper"
    }

    /**
     * NEED_ACKNOWLEDGE and ITEM_ACKNOWLEDGE come only from queryAlreadyPurchased and
     * acknowledgePurchase. purchaseListener produces only the other five values.
     */
    enum class BillingClientResultType {
        OK,
        USER_CANCELED,
        ITEM_ALREADY_OWNED,
        ITEM_NOT_OWNED,
        ERROR,
        NEED_ACKNOWLEDGE,
        ITEM_ACKNOWLEDGE
    }

    /**
     * A single-slot callback for purchase-flow results. queryPurchase installs an implementation
     * that resumes its own continuation.
     */
    interface BillingUpdatesListener {
        fun onPurchaseUpdated(result: BillingClientResultType, purchases: List<Purchase>?)
    }

    /**
     * productDetails is filled only by purchase-flow results. Results from the owned-purchase
     * check and from acknowledgePurchase carry null there.
     */
    data class BillingPurchaseResult(
        val result: BillingClientResultType,
        val purchases: List<Purchase>?,
        val productDetails: List<ProductDetails>?
    )

    /**
     * startConnection sets this field and disconnect clears it. getBillingClient throws while it
     * is null, so every query must run between those two calls.
     */
    private var billingClient: BillingClient? = null

    /** 購入結果の受け取りパターン変数 */
    private val purchaseListener = PurchasesUpdatedListener { billingResult, purchases ->
        val result = when (billingResult.responseCode) {
            // Only codes 0, 1, 7 and 8 get their own type. Every other code, for example 3,
            // becomes ERROR.
            0 -> BillingClientResultType.OK
            1 -> BillingClientResultType.USER_CANCELED
            7 -> BillingClientResultType.ITEM_ALREADY_OWNED
            8 -> BillingClientResultType.ITEM_NOT_OWNED
            else -> BillingClientResultType.ERROR
        }
        // updatesListener is read when the callback fires, not when this lambda is created, so it
        // sees the listener stored by the latest queryPurchase. A null purchase list is passed on
        // as an empty list, and results that arrive while no listener is stored are dropped.
        updatesListener?.onPurchaseUpdated(result, purchases ?: emptyList())
    }
    /**
     * Each queryPurchase call overwrites this listener, and disconnect does not clear it.
     */
    private var updatesListener: BillingUpdatesListener? = null

    /**
     * Check if subscriptions are supported for current client
     *
     * @return *true* if subscriptions are supported
     */
    private fun areSubscriptionsSupported(): Boolean {
        val billingResult = getBillingClient().isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        return billingResult.responseCode == 0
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
        // A null list, no purchase whose first product matches productId, or a failed
        // acknowledgement all return the ERROR result, which still carries the caller's purchases.
        if (purchases == null) {
            return result
        }
        val purchase = purchases.firstOrNull { productId == it.products.first() }
            ?: return result

        /** 確認パラムセット */
        val purchaseToken = purchase.purchaseToken
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchaseToken).build()

        /** 確認リクエスト */
        val deferred = CompletableDeferred<BillingResult>()
        // The listener completes the deferred from the library callback, so this function suspends
        // on await instead of nesting callbacks.
        getBillingClient().acknowledgePurchase(params, AcknowledgePurchaseResponseListener { deferred.complete(it) })
        val billingResult = deferred.await()

        /** 結果ハンドリング */
        return if (billingResult.responseCode == 0) {
            // On success only the matched purchase is returned, so a list of two purchases shrinks
            // to the one for productId.
            BillingPurchaseResult(BillingClientResultType.ITEM_ACKNOWLEDGE, listOf(purchase), null)
        } else {
            result
        }
    }

    /**
     * Disconnects the billing client from Google Play.
     */
    fun disconnect() {
        // getBillingClient runs before the try and throws IllegalStateException when no client is
        // set, so disconnect needs a prior startConnection.
        val client = getBillingClient()
        try {
            client.endConnection()
        } catch (e: Exception) {
            // Teardown errors are swallowed, and the field is cleared afterwards.
            Log.isLoggable("BillingClient", Log.WARN)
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
            // runCatching turns every exception below into a failed Result. The finally block
            // disconnects after success, failure or early return.
            try {
                /* 接続開始 */
                if (!startConnection()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }

                /* 購入済み確認 */
                var purchaseResult = queryAlreadyPurchased(productId)
                val purchases = purchaseResult.purchases
                // purchases is null when no usable owned purchase was found, so the signature
                // check runs only when there is something to check. A present but unverifiable
                // purchase aborts the buy.
                if (purchases != null && !isValidPurchase(purchases)) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }
                if (purchaseResult.result == BillingClientResultType.NEED_ACKNOWLEDGE) {
                    /* 結果ハンドリング */
                    purchaseResult = acknowledgePurchase(productId, purchases)
                }
                // Only a purchase acknowledged during this call ends early. ITEM_ALREADY_OWNED, or
                // ERROR from a missing, pending or unacknowledgeable purchase, falls through and
                // launches the purchase flow.
                if (purchaseResult.result == BillingClientResultType.ITEM_ACKNOWLEDGE) {
                    return@runCatching purchaseResult
                }

                /* 商品情報取得 */
                val productDetails = queryInAppProductProductDetails(productId)
                // queryProductDetails returns an empty list both for a failed response and for an
                // unknown product, so either case aborts here.
                if (productDetails.isEmpty()) {
                    throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }

                /* 購入フロー */
                val flowResult = queryBuy(productId, productDetails, activity)
                // queryPurchase either resumes with an OK result or throws, so the real check
                // happens in the OK branch.
                when (flowResult.result) {
                    BillingClientResultType.OK -> {
                        val flowPurchases = flowResult.purchases
                        // isValidPurchase returns false for an empty list. So an
                        // ITEM_ALREADY_OWNED callback that delivered no purchases also ends as a
                        // failure here.
                        if (flowPurchases == null || !isValidPurchase(flowPurchases)) {
                            throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                        }
                        flowResult
                    }
                    else -> throw BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                }
            } finally {
                // Runs after every exit from the try, including the early return, so the client is
                // ended and cleared when buy finishes.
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
            // Follows the same steps as buy, with the subscription product type and one extra
            // early exit for an owned subscription that still renews.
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
                // purchases is the list from before any acknowledgement. hasNotAutoRenewing is
                // true for null or for any purchase with isAutoRenewing false. Example: an
                // acknowledged subscription with isAutoRenewing false gives ITEM_ALREADY_OWNED but
                // true here, so the flow is launched again instead of returning.
                if (purchaseResult.result == BillingClientResultType.ITEM_ALREADY_OWNED && !hasNotAutoRenewing) {
                    return@runCatching purchaseResult
                }
                // A purchase acknowledged during this call is returned whatever its renewal flag.
                if (purchaseResult.result == BillingClientResultType.ITEM_ACKNOWLEDGE) {
                    return@runCatching purchaseResult
                }

                /* 商品情報取得 */
                val productDetails = querySubscriptionProductDetails(productId)
                // As in buy, a failed or empty details query ends the subscription attempt.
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
                // Ends and clears the client after every exit, as in buy.
                disconnect()
            }
        }

    private suspend fun queryBuy(
        productId: String,
        productDetails: List<ProductDetails>,
        activity: Activity
    ): BillingPurchaseResult = queryPurchase(productId, productDetails, "inapp", activity)

    /**
     * The "subs" type also makes queryPurchase attach the first subscription offer token.
     */
    private suspend fun querySubscribe(
        productId: String,
        productDetails: List<ProductDetails>,
        activity: Activity
    ): BillingPurchaseResult = queryPurchase(productId, productDetails, "subs", activity)

    private suspend fun queryInAppProductProductDetails(productId: String): List<ProductDetails> =
        queryProductDetails(productId, "inapp")

    private suspend fun querySubscriptionProductDetails(productId: String): List<ProductDetails> =
        queryProductDetails(productId, "subs")

    /**
     * プロダクトタイプごとの購入情報を取得する
     */
    private suspend fun queryPurchases(): Map<String, PurchasesResult> = coroutineScope {
        // Both product types are queried concurrently inside coroutineScope. If either call
        // throws, the scope cancels the other and rethrows. mapOf keeps "inapp" before "subs" when
        // iterated.
        val inAppPurchases = async { getBillingClient().queryPurchasesAsync("inapp") }
        val subsPurchases = async { getBillingClient().queryPurchasesAsync("subs") }
        mapOf("inapp" to inAppPurchases.await(), "subs" to subsPurchases.await())
    }

    /**
     * Returns the purchase item's product id
     *
     * @return product Id
     */
    suspend fun getPurchasedProductId(): String {
        // Walks both result lists, "inapp" first. Returns the first product of the first purchase
        // that came back with code 0, is acknowledged and passes the signature check, or an empty
        // string when none qualify. An exception from isValidPurchase escapes to the caller.
        return queryPurchases()
            .filterValues {
                /** レスポンスがOKの結果のみ対象 */
                it.billingResult.responseCode == 0
            }.flatMap {
                it.value.purchasesList
            }.filter {
                /** 承認済みの購入のみ対象 */
                it.isAcknowledged
            }.filter {
                /** 署名検証できた購入のみ対象 */
                isValidPurchase(listOf(it))
            }.map {
                // A purchase with no products maps to null and is dropped by filterNotNull.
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
        // ERROR is the fallback for a failed query, for no purchase matching productId, and for a
        // matching purchase in any state other than PURCHASED, such as pending.
        var response = BillingPurchaseResult(BillingClientResultType.ERROR, null, null)

        queryPurchases()
            .filterValues {
                /** レスポンスがOKの結果のみ対象 */
                it.billingResult.responseCode == 0
            }
            .flatMap {
                it.value.purchasesList
            }
            .firstOrNull {
                // Only each purchase's first product is compared, and the first matching purchase
                // wins.
                productId == it.products.first()
            }?.let { purchase ->
                when (purchase.purchaseState) {
                    Purchase.PurchaseState.PURCHASED -> {
                        // An unacknowledged purchase is reported as NEED_ACKNOWLEDGE, which buy,
                        // subscribe and restore answer by calling acknowledgePurchase.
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
    suspend fun queryProductDetails(productId: String, productType: String): List<ProductDetails> {
        // Requests exactly one product of the given type.
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(productType)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()

        /** BillingClientリクエスト */
        val deferred = CompletableDeferred<ProductDetailsResult>()
        // The response listener completes the deferred, and await suspends until it does.
        getBillingClient().queryProductDetailsAsync(params, ProductDetailsResponseListener { billingResult, list ->
            deferred.complete(ProductDetailsResult(billingResult, list))
        })
        val response = deferred.await()
        // A non-zero code and a null list both yield an empty list, which buy and subscribe treat
        // as failure.
        return if (response.billingResult.responseCode == 0) {
            response.productDetailsList ?: emptyList()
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
        productDetails: List<ProductDetails>,
        productType: String,
        activity: Activity
    ): BillingPurchaseResult {
        // Suspends until the stored listener resumes the continuation: at once when no details
        // match, or later through purchaseListener or AcknowledgeCallback. A continuation from
        // suspendCoroutine takes one resume, so each branch resumes once and then stops.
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
                            if (purchase == null ||
                                purchase.purchaseState != Purchase.PurchaseState.PURCHASED
                            ) {
                                cont.resumeWithException(
                                    BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                                )
                                return
                            }
                            // runCatching turns an exception from the signature check into false,
                            // so an IOException fails the flow the same way a bad signature does.
                            if (!runCatching { isValidPurchase(listOf(purchase)) }.getOrDefault(false)) {
                                cont.resumeWithException(
                                    BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                                )
                                return
                            }
                            // An unacknowledged purchase is acknowledged here, and
                            // AcknowledgeCallback resumes with the full purchase and details
                            // lists. An acknowledged one resumes directly with the same OK result.
                            if (!purchase.isAcknowledged) {
                                val params = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                                getBillingClient().acknowledgePurchase(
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
                        // Owning the item already is reported as OK with whatever purchases the
                        // callback delivered, possibly an empty list.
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
                            // USER_CANCELED, ITEM_NOT_OWNED and ERROR all fail with the same
                            // message.
                            cont.resumeWithException(
                                BillingClientException(context.getString(R.string.in_app_billing_purchase_error_message))
                            )
                        }
                    }
                }
            }

            /** リスナー格納 */
            updatesListener = listener

            // The listener is stored before the flow starts so that purchaseListener can reach it.
            // When no details match productId, the listener is called at once with ERROR, which
            // resumes with an exception before launchBillingFlow is reached.
            val details = productDetails.firstOrNull { it.productId == productId }
            if (details == null) {
                updatesListener?.onPurchaseUpdated(BillingClientResultType.ERROR, emptyList())
                return@suspendCoroutine
            }

            val detailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details)

            /** サブスク */
            if (productType == "subs") {
                /** 定期購入の場合のオファートークン抽出(先頭の選択肢を使用) */
                val offerToken = details.subscriptionOfferDetails?.get(0)?.offerToken
                // For subscriptions only the first offer's token is used. When
                // subscriptionOfferDetails is null, no token is set.
                if (offerToken != null) {
                    detailsParamsBuilder.setOfferToken(offerToken)
                }
            }

            /** リストですが1つのみ */
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(listOf(detailsParamsBuilder.build()))
                .build()

            /** BillingClientリクエスト */
            // Errors of the flow reach purchaseListener, which resumes the continuation.
            getBillingClient().launchBillingFlow(activity, flowParams)
        }
    }

    /**
     * Start of billing connection
     */
    private suspend fun startConnection(): Boolean {
        /** 購入結果リスナー */
        val updatesListener = purchaseListener

        // BillingClient の接続を開始する
        billingClient = BillingClient.newBuilder(context)
            .setListener(updatesListener)
            .enablePendingPurchases()
            .build()
        // Each call builds a new client into billingClient with purchaseListener as its update
        // listener. The Boolean comes from BillingSetupCallback and is true only for code 0.
        return suspendCoroutine { cont ->
            // The suspension ends only when BillingSetupCallback receives a result.
            getBillingClient().startConnection(BillingSetupCallback(cont))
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
            // An empty list counts as invalid, so no caller passes verification without a
            // purchase.
            return false
        }
        // Each purchase's original JSON and signature are checked against the public-key string
        // resource. The first failure returns false, so one bad purchase in a list of three
        // rejects the whole list.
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
            try {
                // A failed connection gives a successful Result holding false, not a failure.
                // Exceptions from the queries or the signature check become a failed Result.
                if (!startConnection()) {
                    return@runCatching false
                }
                val productId = getPurchasedProductId()
                // True when any contributor's name equals the product id from
                // getPurchasedProductId.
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
            try {
                if (!startConnection()) {
                    // Restore failures use the restore error message instead of the purchase one.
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

                // restore never launches a flow, so a missing or pending purchase comes back as a
                // successful Result holding ERROR.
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
     * Every billing call goes through this accessor. It throws IllegalStateException before
     * startConnection has run and after disconnect has cleared the client.
     */
    fun getBillingClient(): BillingClient {
        billingClient?.let { return it }
        throw IllegalStateException("課金の初期化処理が行われていません")
    }
}
