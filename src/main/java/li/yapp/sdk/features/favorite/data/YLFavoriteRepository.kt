/*
 * Passes each favourites request straight to the remote source, with no cache and no mapping, so
 * every call reaches the server and its Result, success or failure, comes back unchanged.
 */
package li.yapp.sdk.features.favorite.data

import javax.inject.Inject
import li.yapp.sdk.features.favorite.data.api.YLFavoriteJSON

class YLFavoriteRepository @Inject constructor(
    private val remoteDataSource: YLFavoriteRemoteDataSource,
) {
    suspend fun getFavoriteIds(): Result<List<String>> = remoteDataSource.getFavoriteIds()
    suspend fun getFavoriteLayout(url: String): Result<YLFavoriteJSON> = remoteDataSource.getFavoriteLayout(url)
    suspend fun addFavorite(id: String): Result<Unit> = remoteDataSource.addFavorite(id)
    suspend fun deleteFavorite(id: String): Result<Unit> = remoteDataSource.deleteFavorite(id)
}
