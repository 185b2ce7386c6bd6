/*
 * Loads scroll menu data for a URL and publishes it as a StateFlow of Loading, Success or Error
 * for the UI to observe. reloadData runs the use case on the Default dispatcher inside the
 * ViewModel's own lazily created scope, which onCleared cancels and drops.
 */
package li.yapp.sdk.features.scrollmenu.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.features.scrollmenu.domain.entity.ScrollMenuData
import li.yapp.sdk.features.scrollmenu.domain.usecase.GetScrollMenuDataUseCase

@HiltViewModel
class ScrollMenuFragmentViewModel @Inject constructor(
    application: Application,
    private val getScrollMenuDataUseCase: GetScrollMenuDataUseCase
) : AndroidViewModel(application) {

    sealed class UiState {
        object Initial : UiState()

        object Loading : UiState()

        data class Success(val data: ScrollMenuData) : UiState()

        data class Error(val throwable: Throwable) : UiState()
    }

    /**
     * [ViewModel]のコルーチンスコープでタスクを行いたい場合使用する
     */
    private var scope: CoroutineScope? = null

    /**
     * viewModelのスコープ内でタスクを行いたい場合はこのスコープを使用する
     */
    val viewModelScope: CoroutineScope
        get() = scope
            ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
                .also { scope = it }

    /**
     * Only Initial turns into Loading, so a later reload keeps the previous Success or Error
     * visible until the new result replaces it.
     */
    private val mutableUiState = MutableStateFlow<UiState>(UiState.Initial)
    val uiState: StateFlow<UiState> = mutableUiState
    /**
     * Null whenever the current state is not Success.
     */
    val successData: ScrollMenuData? get() = (uiState.value as? UiState.Success)?.data

    override fun onCleared() {
        super.onCleared()
        viewModelScope.cancel()
        // Dropping the cancelled scope makes any later viewModelScope read build a new one.
        scope = null
    }

    /**
     * 新規の表示・リストの再ロード時に呼び出す
     */
    fun reloadData(url: String) {
        viewModelScope.launch(Dispatchers.Default) {
            if(uiState.value is UiState.Initial) mutableUiState.emit(UiState.Loading)
            val result = getScrollMenuDataUseCase(url)
            // A Result is either successful or holds an exception, so exactly one of the two emits
            // runs.
            if (result.isSuccess) {
                mutableUiState.emit(UiState.Success(result.getOrThrow()))
            }
            if (result.exceptionOrNull() != null) {
                mutableUiState.emit(UiState.Error(result.exceptionOrNull()!!))
            }
        }
    }
}
