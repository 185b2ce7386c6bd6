/*
 * Wraps each favourites call of the service in a Result, so network, parsing and HTTP failures
 * come back as failures rather than being thrown. The id list and the feed are read from the raw
 * response body and parsed with the injected Gson. Adding and deleting only check the response
 * status.
 */
package li.yapp.sdk.features.favorite.data

import com.google.gson.Gson
import javax.inject.Inject
import li.yapp.sdk.features.favorite.data.api.YLFavoriteJSON
import li.yapp.sdk.model.api.YLService

/**
 * The user's favourites on the server: the id list (`{"ids": [...]}`), the favourites feed, and
 * adding or deleting one id.
 */
class YLFavoriteRemoteDataSource @Inject constructor(
    private val service: YLService,
    private val gson: Gson,
) {
    /**
     * ids is nullable because Gson leaves it null when the key is missing; getFavoriteIds turns
     * that into an empty list.
     */
    private data class FavoriteIds(val ids: List<String>?)

    suspend fun getFavoriteIds(): Result<List<String>> = runCatching {
        gson.fromJson(service.requestFavoriteIds().string(), FavoriteIds::class.java).ids.orEmpty()
    }

    suspend fun getFavoriteLayout(url: String): Result<YLFavoriteJSON> = runCatching {
        gson.fromJson(service.requestFavoriteLayout(url).string(), YLFavoriteJSON::class.java)
    }

    suspend fun addFavorite(id: String): Result<Unit> = runCatching {
        val response = service.addFavorite(id)
        // A non-2xx answer is thrown as an HttpException so that runCatching reports it as a
        // failure; without this check a refused request would count as success.
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }

    suspend fun deleteFavorite(id: String): Result<Unit> = runCatching {
        val response = service.deleteFavorite(id)
        if (!response.isSuccessful) throw retrofit2.HttpException(response)
    }
}
