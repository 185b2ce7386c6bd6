package li.yapp.sdk.model.gson

/**
 * データハブへのアップロード 1 件
 *
 * @param dataJson [Data] の JSON
 * @param date データの記録日時
 */
data class YLAnalyticsRequest(
    val udid: String,
    val serviceUniqueSlug: String?,
    val activationCode: String,
    val dataJson: String,
    val date: String,
    val os: String,
    val osVer: String,
    val appVer: String,
    val adid: String?
) {
    /**
     * スクリーン表示 (screenName など) またはイベント (eventCategory など) 1 件
     */
    data class Data(
        val screenName: String? = null,
        val screenNameId: String? = null,
        val prevScreenName: String? = null,
        val prevScreenNameId: String? = null,
        val eventCategory: String? = null,
        val eventAction: String? = null,
        val eventLabel: String? = null,
        val eventValue: Long? = null
    )
}
