/*
 * Builds each shop endpoint URL from the base URL and tab id, then fetches it through the remote
 * data source. Appearance and query-parameter answers are mapped to domain entities, while product
 * answers pass through as they came. Everything stays wrapped in Result, and mapping runs only
 * when the request succeeded.
 */
package li.yapp.sdk.features.ecconnect.data

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.api.ProductListResponse
import li.yapp.sdk.features.ecconnect.data.api.ProductResponse
import li.yapp.sdk.features.ecconnect.data.api.QueryParamsResponse
import li.yapp.sdk.features.ecconnect.data.api.mapper.appearance.AppearanceMapper
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.Appearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo

/**
 * The shop's endpoints, under `{baseUrl}/api/v1/ecconnect/tab/{tabId}`.
 */
class YLEcConnectRepository @Inject constructor(
    private val remoteDataSource: YLEcConnectRemoteDataSource,
    private val appearanceMapper: AppearanceMapper,
) {
    suspend fun getAppearance(baseUrl: String, tabId: String): Result<Appearance> =
        remoteDataSource.requestAppearance(tabUrl(baseUrl, tabId) + "/appearance").map { appearanceMapper.mapToEntity(it) }

    suspend fun getQueryParams(baseUrl: String, tabId: String): Result<QueryParamInfo> =
        remoteDataSource.requestQueryParams(tabUrl(baseUrl, tabId) + "/query_params").map { it.toEntity() }

    suspend fun getProductList(baseUrl: String, tabId: String, query: String): Result<ProductListResponse> =
        remoteDataSource.requestProductList(tabUrl(baseUrl, tabId) + "/products", query)

    suspend fun getProductDetail(baseUrl: String, tabId: String, productId: String): Result<ProductResponse> =
        remoteDataSource.requestProductDetail(tabUrl(baseUrl, tabId) + "/product/" + productId)

    private fun tabUrl(baseUrl: String, tabId: String) = baseUrl.trimEnd('?', '/') + "/api/v1/ecconnect/tab/" + tabId

    /**
     * Every toggle starts off, and only sorts whose default is exactly true are marked default.
     * Missing lists become empty, and a missing category stays null.
     */
    private fun QueryParamsResponse.toEntity() = QueryParamInfo(
        toggles = toggles.orEmpty().map { QueryParamInfo.Toggle(it.key, it.label, false) },
        sorts = sorts.orEmpty().map { QueryParamInfo.Sort(it.value, it.label, it.default == true) },
        category = category?.toEntity(emptyList()),
        multipleSelections = multipleSelections.orEmpty().map { section ->
            QueryParamInfo.MultipleSelection(section.key, section.label, section.items.map { SearchDrillDownInfo.ListItem(it.id, it.label) })
        },
    )

    /**
     * Each crumb is the ancestors' ids plus the node's own, mapped recursively: root "a" with
     * child "b" gives [a] and [a, b].
     */
    private fun QueryParamsResponse.Category.toEntity(parentCrumb: List<String>): QueryParamInfo.Category {
        val crumb = parentCrumb + id
        return QueryParamInfo.Category(QueryParamInfo.Value(id), label, crumb, children.orEmpty().map { it.toEntity(crumb) })
    }
}
