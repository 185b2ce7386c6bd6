/*
 * Passes catalog requests to the remote data source; the mapper turns a list feed into CatalogData
 * only on success, while detail feeds and failures pass through unchanged.
 */
package li.yapp.sdk.features.catalog.data

import javax.inject.Inject
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.data.api.CatalogMapper
import li.yapp.sdk.features.catalog.domain.entity.CatalogData

class CatalogRepository @Inject constructor(
    private val remoteDataSource: CatalogRemoteDataSource,
    private val mapper: CatalogMapper,
) {
    suspend fun fetchCatalog(url: String): Result<CatalogData> = remoteDataSource.fetchCatalog(url).map { mapper.mapToEntity(it) }

    suspend fun fetchCatalogDetail(url: String): Result<CatalogDetailJSON> = remoteDataSource.fetchCatalogDetail(url)
}
