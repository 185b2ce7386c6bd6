/*
 * Hands the page id straight to the repository and returns its result unchanged, failure and cache
 * flag included.
 */
package li.yapp.sdk.features.atom.domain.usecase

import li.yapp.sdk.features.atom.data.AtomPageRepository
import li.yapp.sdk.features.atom.domain.entity.page.Page
import li.yapp.sdk.features.atom.domain.util.Cacheable

class FetchPageUseCase(
    private val repository: AtomPageRepository,
) {
    suspend operator fun invoke(id: String): Result<Cacheable<Page>> = repository.fetchPage(id)
}
