package li.yapp.sdk.features.shop.data

import javax.inject.Inject
import li.yapp.sdk.features.shop.data.api.CheckinJSON
import li.yapp.sdk.model.api.YLService

class CheckinRemoteDataSource @Inject constructor(
    private val service: YLService,
) {
    /**
     * [url] is the check-in link of the content; the location goes with it as query parameters.
     */
    suspend fun requestCheckin(url: String, latitude: String, longitude: String): Result<CheckinJSON> {
        return runCatching {
            service.requestCheckin(url, latitude, longitude)
        }
    }
}
