package li.yapp.sdk.core.domain.usecase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import li.yapp.sdk.core.data.ApplicationDesignSettingsRepository
import li.yapp.sdk.core.domain.entity.ApplicationDesignSettings
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The design settings for screens: at once if already known, or as they arrive.
 */
@Singleton
class GetApplicationDesignSettingsUseCase @Inject constructor(
    private val repository: ApplicationDesignSettingsRepository,
) {
    suspend fun get(): ApplicationDesignSettings? = repository.get()

    fun getOrNull(): ApplicationDesignSettings? = repository.getOrNull()

    fun observe(): Flow<ApplicationDesignSettings> = repository.observe().filterNotNull()
}
