package li.yapp.sdk.features.notification.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.notification.data.YLNotificationRepository
import li.yapp.sdk.features.notification.data.api.YLNotificationJSON

class YLNotificationUseCase @Inject constructor(
    private val repository: YLNotificationRepository
) {
    suspend fun getHistory(url: String?): Result<YLNotificationRepository.History> =
        repository.getHistory(url)

    suspend fun saveReceived(entry: YLNotificationJSON.Entry) = repository.saveReceived(entry)
}
