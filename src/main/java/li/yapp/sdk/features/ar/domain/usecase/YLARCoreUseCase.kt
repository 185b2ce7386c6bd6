/*
 * Passes the AR marker request to the repository unchanged, giving the view model a domain-level
 * entry point.
 */
package li.yapp.sdk.features.ar.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.ar.data.YLARCoreRepository
import li.yapp.sdk.features.ar.domain.entity.YLARCoreContent

class YLARCoreUseCase @Inject constructor(
    private val repository: YLARCoreRepository,
) {
    suspend fun requestContents(url: String): List<YLARCoreContent> = repository.requestContents(url)
}
