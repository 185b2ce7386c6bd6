package li.yapp.sdk.analytics.constants

/**
 * ウェブビューの画面送信先
 *
 * @param needYappliAnalytics データハブに送るか
 * @param needKarte Karte に送るか
 */
data class AnalyticsWebSource(
    val needYappliAnalytics: Boolean,
    val needKarte: Boolean
)
