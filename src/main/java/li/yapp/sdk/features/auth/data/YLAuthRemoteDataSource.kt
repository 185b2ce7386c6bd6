/*
 * Fetches the auth content JSON from YLService with the given query parameters. Any exception
 * thrown by the request is turned into a failed Result instead of propagating.
 */
package li.yapp.sdk.features.auth.data

import javax.inject.Inject
import li.yapp.sdk.features.auth.data.api.YLAuthJSON
import li.yapp.sdk.model.api.YLService

class YLAuthRemoteDataSource @Inject constructor(
    private val service: YLService
){
    suspend fun requestContent(queryMap: Map<String, String>): Result<YLAuthJSON> {
        return try {
            val contents = service.requestAuthContents(queryMap)
            Result.success(contents)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        private val TAG = YLAuthRemoteDataSource::class.simpleName
    }
}
