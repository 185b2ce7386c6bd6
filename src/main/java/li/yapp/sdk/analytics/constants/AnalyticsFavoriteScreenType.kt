package li.yapp.sdk.analytics.constants

/**
 * お気に入り画面の種別 (feed の type: "shop", "coupon", それ以外)
 */
enum class AnalyticsFavoriteScreenType {
    Mixed,
    Shop,
    Coupon
}
