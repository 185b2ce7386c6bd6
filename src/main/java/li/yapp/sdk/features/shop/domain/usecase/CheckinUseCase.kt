/*
 * Offers two ways to run a check-in through the repository. One takes the coordinates as strings
 * and turns a failure into null. The other takes doubles, converts them with toString, and returns
 * the Result as it is.
 */
package li.yapp.sdk.features.shop.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.shop.data.CheckinRepository
import li.yapp.sdk.features.shop.domain.entity.CheckinShopData

class CheckinUseCase @Inject constructor(private val repository: CheckinRepository) {

    /**
     * The shops checked in to, or null when the request failed.
     */
    suspend fun requestCheckin(checkIn: String, latitude: String, longitude: String): List<CheckinShopData>? {
        return repository.checkin(checkIn, latitude, longitude).getOrNull()
    }

    suspend fun checkin(id: String, latitude: Double, longitude: Double): Result<List<CheckinShopData>> {
        return repository.checkin(id, latitude.toString(), longitude.toString())
    }
}
