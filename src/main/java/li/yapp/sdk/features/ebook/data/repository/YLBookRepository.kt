/*
 * Fetches a book series from YLService as YLBookSeriesData; an exception from the request is not
 * caught here.
 */
package li.yapp.sdk.features.ebook.data.repository

import javax.inject.Inject
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData
import li.yapp.sdk.model.api.YLService

class YLBookRepository @Inject constructor(
    private val service: YLService,
) {
    suspend fun requestBookSeries(url: String): YLBookSeriesData = service.requestBookSeries(url)
}
