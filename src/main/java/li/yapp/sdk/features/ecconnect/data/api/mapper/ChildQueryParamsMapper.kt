package li.yapp.sdk.features.ecconnect.data.api.mapper

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.QueryParamsResponse
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo

/** The choices of one multiple-choice filter that are left under the other chosen conditions. */
class ChildQueryParamsMapper @Inject constructor() {
    fun mapToEntity(response: QueryParamsResponse.MultipleSelection): List<SearchDrillDownInfo.ListItem> =
        response.items.map { SearchDrillDownInfo.ListItem(it.id, it.label) }
}
