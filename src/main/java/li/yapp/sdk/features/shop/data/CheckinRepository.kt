/*
 * Sends a check-in request through the remote data source and maps a successful JSON answer to
 * shop entities; a failure passes through as the failed Result.
 */
package li.yapp.sdk.features.shop.data

import javax.inject.Inject
import li.yapp.sdk.features.shop.data.api.mapper.CheckinMapper
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData

class CheckinRepository @Inject constructor(
    private val remoteDataSource: CheckinRemoteDataSource,
    private val mapper: CheckinMapper,
) {
    suspend fun checkin(checkIn: String, latitude: String, longitude: String): Result<List<CheckinShopData>> {
        return remoteDataSource.requestCheckin(checkIn, latitude, longitude).map {
            mapper.mapToEntity(it)
        }
    }
}
