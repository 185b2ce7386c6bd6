/*
 * Fetches the catalog list and detail feeds from YLService, turning any exception thrown by the
 * request into a failed Result instead of letting it escape.
 */
package li.yapp.sdk.features.catalog.data

import javax.inject.Inject
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogJSON
import li.yapp.sdk.model.api.YLService

class CatalogRemoteDataSource @Inject constructor(private val service: YLService) {
    suspend fun fetchCatalog(url: String): Result<CatalogJSON> = runCatching { service.requestCatalog(url) }

    suspend fun fetchCatalogDetail(url: String): Result<CatalogDetailJSON> = runCatching { service.requestCatalogDetail(url) }
}
