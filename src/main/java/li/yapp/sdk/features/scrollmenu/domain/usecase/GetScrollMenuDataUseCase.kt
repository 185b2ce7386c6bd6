/*
 * Fetches the scroll-menu data at a URL by passing it straight to the repository, returning its
 * Result unchanged.
 */
package li.yapp.sdk.features.scrollmenu.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.scrollmenu.data.ScrollMenuRepository
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData

class GetScrollMenuDataUseCase @Inject constructor(
    private val repository: ScrollMenuRepository
) {
    suspend operator fun invoke(url: String): Result<ScrollMenuData> = repository.getScrollMenuData(url)
}
