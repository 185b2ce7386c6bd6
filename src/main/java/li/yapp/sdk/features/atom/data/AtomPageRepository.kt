package li.yapp.sdk.features.atom.data

import li.yapp.sdk.features.atom.data.api.mapper.LayoutMapper
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.domain.util.Cacheable

/**
 * Fetches a page's layout and properties and builds its entity tree. The page counts as cached
 * when either part came from the cache.
 */
class AtomPageRepository internal constructor(
    private val layoutDataSource: AtomLayoutRemoteDataSource,
    private val propertyDataSource: AtomPropertyRemoteDataSource,
    private val layoutMapper: LayoutMapper,
) {
    suspend fun fetchPage(id: String): Result<Cacheable<Page>> = runCatching {
        val layout = layoutDataSource.requestLayout(id).getOrThrow()
        val property = propertyDataSource.requestProperty(id).getOrThrow()
        Cacheable(
            layoutMapper.mapToEntity(layout.get(), property.get(), needSkeletonItems = false),
            layout.isCache() || property.isCache(),
        )
    }
}
