/*
 * Loads a page layout by id and converts the response into a Cacheable, keeping any thrown failure
 * inside the returned Result.
 */
package li.yapp.sdk.features.atom.data

import li.yapp.sdk.features.atom.data.api.AtomLayoutJSON
import li.yapp.sdk.features.atom.domain.util.Cacheable
import li.yapp.sdk.model.api.YLService

class AtomLayoutRemoteDataSource(
    private val service: YLService,
) {
    suspend fun requestLayout(id: String): Result<Cacheable<AtomLayoutJSON>> =
        runCatching { service.requestAtomLayout(id) }.mapCatching { it.toCacheable().getOrThrow() }
}
