/*
 * Holds one event's fields and, when run, forwards them to the data hub proxy, doing nothing if
 * none is set.
 */
package li.yapp.sdk.analytics

/**
 * AnalyticsManagerのYappliDataHubProxyがあれば、sendEventTrackingを呼び出すクラス。
 */
class SendEventCoroutine(
    private val category: String,
    private val action: String,
    private val eventLabel: String?,
    private val value: Long?
) {
    suspend fun invokeSuspend() {
        AnalyticsManager.yappliDataHub?.sendEventTracking(category, action, eventLabel, value)
    }
}
