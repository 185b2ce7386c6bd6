/*
 * Fetches a book's reader data from YLService; an exception from the request is not caught here.
 */
package li.yapp.sdk.features.ebook.data.repository

import javax.inject.Inject
import li.yapp.sdk.features.ebook.data.api.YLBookReaderJSON
import li.yapp.sdk.model.api.YLService

class YLBookReaderRepository @Inject constructor(
    private val service: YLService,
) {
    suspend fun requestBookReader(url: String): YLBookReaderJSON = service.requestBookReader(url)
}
