/*
 * The list screen's first search page: total, count text, cart link and cells.
 */
package li.yapp.sdk.features.ecconnect.presentation.model

data class YLEcConnectListData(
    val totalCount: Long,
    val screenNameId: String,
    val countText: String,
    val cartUrl: String,
    val itemList: List<YLEcConnectCell>,
)
