package li.yapp.sdk.features.favorite.domain.usecase

import li.yapp.sdk.features.favorite.data.YLFavoriteRepository
import li.yapp.sdk.features.favorite.data.api.YLFavoriteJSON

class FavoriteUseCase(
    private val repository: YLFavoriteRepository,
) {
    suspend fun getFavoriteIds(): Result<List<String>> = repository.getFavoriteIds()
    suspend fun getFavoriteLayout(url: String): Result<YLFavoriteJSON> = repository.getFavoriteLayout(url)
    /**
     * isFavorite is the wanted end state: true adds the id, false deletes it; the repository's
     * Result passes through unchanged.
     */
    suspend fun setFavorite(id: String, isFavorite: Boolean): Result<Unit> {
        return if (isFavorite) repository.addFavorite(id) else repository.deleteFavorite(id)
    }

}
