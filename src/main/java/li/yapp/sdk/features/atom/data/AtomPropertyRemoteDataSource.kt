/*
 * Loads a page's property maps by id; a throwing call and an unusable response both come back as a
 * failed Result rather than being thrown.
 */
package li.yapp.sdk.features.atom.data

import li.yapp.sdk.features.atom.data.api.AtomPropertyJSON
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.model.api.YLService

class AtomPropertyRemoteDataSource(
    private val service: YLService,
) {
    suspend fun requestProperty(id: String): Result<Cacheable<AtomPropertyJSON>> =
        runCatching { service.requestAtomProperty(id) }.mapCatching { it.toCacheable().getOrThrow() }
}
