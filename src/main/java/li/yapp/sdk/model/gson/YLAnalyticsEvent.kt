package li.yapp.sdk.model.gson

/**
 * コンテンツに書かれたアナリティクスイベントの設定
 */
data class YLAnalyticsEvent(
    val category: String? = null,
    val label: String? = null,
    val screenName: String? = null
)
