package li.yapp.sdk.features.shop.domain.entity

import li.yapp.sdk.features.shop.data.api.YLShopJSON
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * One shop as the map's card and the detail show it; [entry] is the shop as received (its card's
 * rows link from it).
 */
data class YLShopDetailData(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val detailUrl: String?,
    val entry: YLShopJSON.Entry,
    val showFavorite: Boolean,
    var isFavorite: Boolean,
    val analyticsEvent: YLAnalyticsEvent?,
)
