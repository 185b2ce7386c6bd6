/*
 * Loads a favourite layout from a URL through the use case and publishes it as a UiState stream,
 * which stays Initial until a load finishes and then becomes Success or Error. The empty-message
 * colour comes separately, from the list title colour in the app design settings. Loads run in a
 * scope made on the first reload and cancelled when the view model is cleared.
 */
package li.yapp.sdk.features.favorite.presentation.viewmodel

import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.usecase.GetApplicationDesignSettingsUseCase
import li.yapp.sdk.features.favorite.data.api.YLFavoriteJSON
import li.yapp.sdk.features.favorite.domain.usecase.FavoriteUseCase

@HiltViewModel
class FavoriteViewModel @Inject constructor(
    applicationDesignSettingsUseCase: GetApplicationDesignSettingsUseCase,
    private val useCase: FavoriteUseCase,
) : ViewModel() {
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Initial)
    val uiState: StateFlow<UiState> = mutableUiState

    val emptyMessageColor: Flow<Int> = applicationDesignSettingsUseCase.observe().map { it.list.titleColor }

    // Created lazily on the first reload and cancelled when the view model is cleared
    private var job: CoroutineScope? = null

    fun reloadData(url: String) {
        // The same scope is reused across calls, and each call starts its own coroutine. Earlier
        // loads are not cancelled, so whichever finishes last sets the state.
        val scope = job ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { job = it }
        scope.launch {
            val json = useCase.getFavoriteLayout(url)
            json.onSuccess { mutableUiState.value = UiState.Success(it) }
                .onFailure { mutableUiState.value = UiState.Error(it) }
        }
    }

    override fun onCleared() {
        super.onCleared()
        job?.cancel()
        // Clearing the field means a later reloadData builds a fresh scope.
        job = null
    }

    sealed class UiState {
        object Initial : UiState()
        data class Success(val data: YLFavoriteJSON) : UiState()
        data class Error(val throwable: Throwable) : UiState()
    }
}
