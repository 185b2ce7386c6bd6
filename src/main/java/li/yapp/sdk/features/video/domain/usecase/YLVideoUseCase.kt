/*
 * Passes the video list request for a URL straight to the repository and returns its YLVideoData;
 * the call suspends, so it must run inside a coroutine.
 */
package li.yapp.sdk.features.video.domain.usecase

import javax.inject.Inject
import li.yapp.sdk.features.video.data.YLVideoRepository
import li.yapp.sdk.features.video.domain.entry.YLVideoData

class YLVideoUseCase @Inject constructor(
    private val repository: YLVideoRepository
) {

    /**
     * 注意：コルーチン中に実施する必要があります
     */
    suspend fun requestList(
        url: String
    ): YLVideoData = repository.requestList(url)
}
