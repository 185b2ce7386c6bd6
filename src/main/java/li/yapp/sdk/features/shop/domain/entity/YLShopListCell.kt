package li.yapp.sdk.features.shop.domain.entity

/**
 * A row of the shop list: the shop, its place in the list as received ([index]) and its distance from
 * the user in metres (null without a location).
 */
data class YLShopListCell(
    val index: Int,
    val detail: YLShopDetailData,
    val distance: Float?,
)
