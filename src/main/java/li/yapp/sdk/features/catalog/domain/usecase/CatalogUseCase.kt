/*
 * Thin domain layer for the catalog feature. It hands each URL straight to CatalogRepository and
 * returns its Result unchanged, both for the catalog list and for product detail.
 */
package li.yapp.sdk.features.catalog.domain.usecase

import li.yapp.sdk.features.catalog.data.CatalogRepository
import li.yapp.sdk.features.catalog.data.api.CatalogDetailJSON
import li.yapp.sdk.features.catalog.domain.entity.CatalogData
import javax.inject.Inject

class CatalogUseCase @Inject constructor(private val repository: CatalogRepository) {

    suspend fun fetchCatalog(url: String): Result<CatalogData> = repository.fetchCatalog(url)

    suspend fun fetchCatalogDetail(url: String): Result<CatalogDetailJSON> = repository.fetchCatalogDetail(url)

}
