package li.yapp.sdk.core.domain.usecase

import android.app.Activity
import javax.inject.Inject
import li.yapp.sdk.core.support.BillingClientMapper
import li.yapp.sdk.model.gson.YLContributor

/**
 * In-app purchases through Google Play: buy, subscribe, restore and the purchased check. Each call
 * opens and closes its own billing connection.
 */
class BillingUseCase @Inject constructor(
    private val mapper: BillingClientMapper,
) {
    suspend fun buy(productId: String, activity: Activity): Result<BillingClientMapper.BillingPurchaseResult> =
        mapper.buy(productId, activity)

    suspend fun subscribe(productId: String, activity: Activity): Result<BillingClientMapper.BillingPurchaseResult> =
        mapper.subscribe(productId, activity)

    suspend fun restore(productId: String): Result<BillingClientMapper.BillingPurchaseResult> =
        mapper.restore(productId)

    suspend fun isPurchase(contributors: List<YLContributor>): Result<Boolean> =
        mapper.isPurchase(contributors)
}
