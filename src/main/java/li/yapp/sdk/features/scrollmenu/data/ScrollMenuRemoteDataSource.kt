/*
 * Requests the scroll-menu JSON for a URL from the service and returns any exception as a failed
 * Result instead of throwing it.
 */
package li.yapp.sdk.features.scrollmenu.data

import javax.inject.Inject
import li.yapp.sdk.features.scrollmenu.data.api.YLScrollMenuJSON
import li.yapp.sdk.model.api.YLService

class ScrollMenuRemoteDataSource @Inject constructor(
    private val service: YLService
) {
    suspend fun requestScrollMenu(url: String): Result<YLScrollMenuJSON> {
        return try {
            Result.success(service.requestScrollMenu(url))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
