/*
 * Six event categories, each holding the camelCase string given as its value.
 */
package li.yapp.sdk.analytics.constants

/**
 * アナリティクスのイベントカテゴリ
 *
 * @param value 送る文字列
 */
enum class AnalyticsCategory(
    val value: String
) {
    CODE_READER("codeReader"),
    GEOFENCE("geofence"),
    HISTORY("history"),
    PUSH("push"),
    STAMP("stamp"),
    WIDGET("widget");
}
