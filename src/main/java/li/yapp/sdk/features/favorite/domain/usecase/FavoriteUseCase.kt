package li.yapp.sdk.features.favorite.domain.usecase

import li.yapp.sdk.event.EventSingleton
import li.yapp.sdk.event.YLFavoriteSaveDoneEvent
import li.yapp.sdk.features.favorite.data.YLFavoriteRepository
import li.yapp.sdk.features.favorite.data.api.YLFavoriteJSON
import javax.inject.Inject

class FavoriteUseCase @Inject constructor(
    private val repository: YLFavoriteRepository,
) {
    suspend fun getFavoriteIds(): Result<List<String>> = repository.getFavoriteIds()
    suspend fun getFavoriteLayout(url: String): Result<YLFavoriteJSON> = repository.getFavoriteLayout(url)
    /**
     * isFavorite is the wanted end state: true adds the id, false deletes it; the repository's
     * Result passes through unchanged. A saved change is told to the screens that list favourites.
     */
    suspend fun setFavorite(id: String, isFavorite: Boolean): Result<Unit> {
        return (if (isFavorite) repository.addFavorite(id) else repository.deleteFavorite(id))
            .onSuccess { EventSingleton.savedFavorites.produceEvent(YLFavoriteSaveDoneEvent()) }
    }

    /**
     * Toggles the id: one not yet saved is added, a saved one is removed.
     */
    suspend fun addFavoriteId(id: String): Result<FavorState> = repository.getFavoriteIds().mapCatching { ids ->
        if (id in ids) {
            repository.deleteFavorite(id).getOrThrow()
            FavorState.Off.Removed
        } else {
            repository.addFavorite(id).getOrThrow()
            FavorState.On.Added
        }
    }.onSuccess { EventSingleton.savedFavorites.produceEvent(YLFavoriteSaveDoneEvent()) }

    sealed class FavorState {
        sealed class On : FavorState() {
            object Added : On()
        }

        sealed class Off : FavorState() {
            object Removed : Off()
        }
    }

}
