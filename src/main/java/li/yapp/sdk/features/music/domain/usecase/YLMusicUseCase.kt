/*
 * Passes album requests unchanged to the repository; useSaved decides whether a saved copy may
 * stand in when the server fails.
 */
package li.yapp.sdk.features.music.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.music.data.YLMusicRepository
import li.yapp.sdk.features.music.domain.model.YLMusicData

class YLMusicUseCase @Inject constructor(
    private val repository: YLMusicRepository,
) {
    /**
     * 注意：コルーチン中に実施する必要があります
     */
    suspend fun requestMusicData(url: String, useSaved: Boolean): YLMusicData =
        repository.requestMusicData(url, useSaved)
}
