/*
 * Turns a check-in answer into shop entities. A missing shop list gives an empty list, and missing
 * texts become empty strings. Analytics fields stay null when they are absent, including when the
 * whole analytics object is missing.
 */
package li.yapp.sdk.features.shop.data.api.mapper

import javax.inject.Inject
import li.yapp.sdk.features.shop.data.api.CheckinJSON
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData

class CheckinMapper @Inject constructor() {
    fun mapToEntity(json: CheckinJSON): List<CheckinShopData> {
        return json.shops.orEmpty().map {
            CheckinShopData(
                title = it.title ?: "",
                address = it.address ?: "",
                transitionUrl = it.transitionUrl ?: "",
                analyticsEvent = CheckinShopData.AnalyticsEvent(
                    category = it.analytics?.category,
                    action = it.analytics?.action,
                    value = it.analytics?.value,
                ),
            )
        }
    }
}
