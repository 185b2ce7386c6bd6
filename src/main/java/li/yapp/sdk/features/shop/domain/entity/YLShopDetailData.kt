package li.yapp.sdk.features.shop.domain.entity

import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * One shop as the map's card and the detail show it.
 */
data class YLShopDetailData(
    val id: String,
    val name: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val detailUrl: String?,
    val urlLink: String?,
    val showFavorite: Boolean,
    var isFavorite: Boolean,
    val analyticsEvent: YLAnalyticsEvent?,
)
