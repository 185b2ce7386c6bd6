package li.yapp.sdk.features.photo.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import li.yapp.sdk.features.photo.domain.entity.YLPhotoDetailInfo
import li.yapp.sdk.features.photo.domain.usecase.YLPhotoUseCase

class YLPhotoDetailViewModel @AssistedInject constructor(
    private val useCase: YLPhotoUseCase,
    @Assisted("id") private val id: String,
    @Assisted("detailId") private val detailId: String,
) : ViewModel() {

    @AssistedFactory
    interface Factory {
        fun create(@Assisted("id") id: String, @Assisted("detailId") detailId: String): YLPhotoDetailViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: Factory,
            id: String,
            detailId: String,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(id, detailId) as T
        }
    }

    /** The last finished request's result; a new collector gets it at once. */
    private val mutablePhotoDetailData = MutableSharedFlow<Result<YLPhotoDetailInfo>>(replay = 1)
    val photoDetailData: SharedFlow<Result<YLPhotoDetailInfo>> = mutablePhotoDetailData.asSharedFlow()

    fun reloadData() {
        viewModelScope.launch {
            withContext(Dispatchers.Default) {
                try {
                    mutablePhotoDetailData.emit(Result.success(useCase.requestPhotoDetailInfo(id, detailId)))
                } catch (error: Exception) {
                    mutablePhotoDetailData.emit(Result.failure(error))
                }
            }
        }
    }
}
