package li.yapp.sdk.features.atom.data

import li.yapp.sdk.features.atom.data.api.AtomDataJSON
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.model.api.YLService

class AtomDataRemoteDataSource(
    private val service: YLService,
) {
    /**
     * query is added to url as its query parameters (e.g. lat and lng for the current location).
     */
    suspend fun requestData(url: String, query: Map<String, String>): Result<Cacheable<AtomDataJSON>> =
        runCatching { service.requestAtomData(url, query) }.mapCatching { it.toCacheable().getOrThrow() }
}
