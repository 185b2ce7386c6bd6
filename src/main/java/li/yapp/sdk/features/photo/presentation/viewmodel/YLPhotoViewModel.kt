/*
 * Loads photo info for one id through the use case and exposes the latest outcome as a StateFlow.
 * A companion factory adapts the assisted-injection Factory so ViewModelProvider can build the
 * model with its id. reloadData runs the request in a lazily created scope and publishes success
 * or failure, and onCleared cancels that scope, ending any pending request.
 */
package li.yapp.sdk.features.photo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.features.photo.domain.entity.YLPhotoInfo
import li.yapp.sdk.features.photo.domain.usecase.YLPhotoUseCase

class YLPhotoViewModel @AssistedInject constructor(
    private val useCase : YLPhotoUseCase,
    @Assisted
    private val id : String
): ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(id: String): YLPhotoViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: Factory,
            id: String,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {

            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is not checked, and the id-bound ViewModel is cast to whatever T was
                // requested.
                return assistedFactory.create(id) as T
            }

        }

        private val TAG = javaClass.simpleName
    }

    private var scope : CoroutineScope? = null

    /**
     * このViewModel専用のScope。初回アクセス時に生成し、onCleared()でキャンセルして破棄する
     */
    private val coroutineScope : CoroutineScope
        get() = scope ?: CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { scope = it }

    /**
     * Null until the first request finishes, and afterwards it holds the latest success or
     * failure.
     */
    private val mutablePhotoData = MutableStateFlow<Result<YLPhotoInfo>?>(null)
    val photoData: StateFlow<Result<YLPhotoInfo>?> = mutablePhotoData.asStateFlow()

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops any reload still running, so no result is emitted after clearing.
        coroutineScope.cancel()
        scope = null
    }

    /**
     * UseCaseから写真情報を取得して公開するところまでをやる
     */
    fun reloadData() {
        coroutineScope.launch {
            // The request runs on Dispatchers.Default, off the main thread, and emitting into the
            // StateFlow from there is allowed.
            withContext(Dispatchers.Default) {
                try {
                    val data = useCase.requestPhotoInfo(id)
                    mutablePhotoData.emit(Result.success(data))
                } catch (error: Exception) {
                    mutablePhotoData.emit(Result.failure(error))
                }
            }
        }
    }
}
