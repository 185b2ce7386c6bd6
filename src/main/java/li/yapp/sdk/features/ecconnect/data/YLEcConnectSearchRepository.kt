package li.yapp.sdk.features.ecconnect.data

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.mapper.ChildQueryParamsMapper
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo
import li.yapp.sdk.model.api.YLService

/**
 * The filter screen's own requests: the choices of a filter narrowed down by the other conditions
 * (`{tab}/query_params/{key}?{conditions}`), and the number of products a search would find.
 */
class YLEcConnectSearchRepository @Inject constructor(
    private val service: YLService,
    private val childQueryParamsMapper: ChildQueryParamsMapper,
) {
    suspend fun getChildSearchItems(baseUrl: String, tabId: String, key: String, query: String): Result<List<SearchDrillDownInfo.ListItem>> =
        runCatching {
            childQueryParamsMapper.mapToEntity(service.requestEcConnectChildQueryParams("${tabUrl(baseUrl, tabId)}/query_params/$key?$query"))
        }

    suspend fun getHitCount(baseUrl: String, tabId: String, query: String): Result<Long> = runCatching {
        service.requestEcConnectProductList("${tabUrl(baseUrl, tabId)}/products?$query").totalCount
    }

    private fun tabUrl(baseUrl: String, tabId: String) = baseUrl.trimEnd('?', '/') + "/api/v1/ecconnect/tab/" + tabId
}
