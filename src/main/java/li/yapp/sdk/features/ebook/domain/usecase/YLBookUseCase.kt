/*
 * Fetches a book series by handing its URL unchanged to the repository; any failure from the
 * repository reaches the caller uncaught.
 */
package li.yapp.sdk.features.ebook.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.ebook.data.repository.YLBookRepository
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData

class YLBookUseCase @Inject constructor(
    private val repository: YLBookRepository,
) {
    suspend fun requestBookSeries(url: String): YLBookSeriesData = repository.requestBookSeries(url)
}
