/*
 * Bundles what the filter screen needs: base URL, tab id, filter options, current conditions and
 * appearance. It is Parcelable by travelling as Gson JSON, which CREATOR reads back.
 */
package li.yapp.sdk.features.ecconnect.domain.entity

import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchViewAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo

data class SearchInfo(
    val baseUrl: String,
    val tabBarId: String,
    val params: QueryParamInfo,
    val searchParam: SearchParam,
    val searchView: SearchViewAppearance,
) : GsonParcelable {
    companion object {
        @JvmField val CREATOR = GsonParcelable.Creator(SearchInfo::class.java)
    }
}
