/*
 * Exposes the reader's load as a StateFlow that starts at Prepared. loadData moves it to Loading,
 * then to Loaded with the use case's data or to Error with the thrown exception.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.features.ebook.domain.usecase.YLPdfReaderUseCase

@HiltViewModel
class YLPdfReaderViewModel @Inject constructor(
    private val useCase: YLPdfReaderUseCase,
) : ViewModel() {

    sealed class State {
        object Prepared : State()
        object Loading : State()
        data class Loaded(val data: YLPdfReaderUseCase.PdfReaderData) : State()
        data class Error(val error: Throwable) : State()
    }

    private val _state = MutableStateFlow<State>(State.Prepared)
    val state: StateFlow<State> = _state.asStateFlow()

    fun loadData(url: String) {
        // Set before launching, so collectors see Loading at once; two overlapping calls each
        // write a result, and the later finisher wins.
        _state.value = State.Loading
        viewModelScope.launch {
            _state.value = try {
                State.Loaded(useCase.loadData(url))
            } catch (e: Exception) {
                State.Error(e)
            }
        }
    }
}
