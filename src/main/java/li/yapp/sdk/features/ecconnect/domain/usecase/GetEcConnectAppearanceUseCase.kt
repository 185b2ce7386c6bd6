/*
 * Fetches the shop tab's appearance by passing the base URL and tab id straight to the repository
 * and returning its Result unchanged.
 */
package li.yapp.sdk.features.ecconnect.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.ecconnect.data.YLEcConnectRepository
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.Appearance

class GetEcConnectAppearanceUseCase @Inject constructor(private val repository: YLEcConnectRepository) {
    suspend fun get(baseUrl: String, tabId: String): Result<Appearance> = repository.getAppearance(baseUrl, tabId)
}
