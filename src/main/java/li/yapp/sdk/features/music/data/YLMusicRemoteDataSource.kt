/*
 * Fetches an album's JSON by passing the URL straight to the service's music request.
 */
package li.yapp.sdk.features.music.data

import javax.inject.Inject
import li.yapp.sdk.features.music.data.api.YLMusicJSON
import li.yapp.sdk.model.api.YLService

class YLMusicRemoteDataSource @Inject constructor(
    private val service: YLService,
) {
    suspend fun requestMusic(url: String): YLMusicJSON = service.requestMusic(url)
}
