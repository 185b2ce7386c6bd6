package li.yapp.sdk.core.presentation.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import li.yapp.sdk.core.domain.entity.ReviewTrigger
import li.yapp.sdk.core.domain.usecase.ReviewUseCase

/**
 * The review prompt: the user picks a rating and sends it. Closed without sending, the prompt
 * comes again at the next start.
 */
class YappliReviewDialogViewModel @AssistedInject constructor(
    private val reviewUseCase: ReviewUseCase,
    @Assisted private val usedTriggerType: ReviewTrigger.Type,
) : ViewModel() {

    /** The stars chosen, 0 while none is. */
    var rating: Int = 0

    private val _isSent = MutableStateFlow(false)
    val isSent: StateFlow<Boolean> = _isSent

    private var isSending = false

    /** Sends the chosen rating; nothing is sent while no star is chosen or once it was sent. */
    fun send() {
        if (rating <= 0 || _isSent.value || isSending) return
        isSending = true
        viewModelScope.launch {
            try {
                reviewUseCase.send(usedTriggerType, rating)
                _isSent.value = true
            } finally {
                isSending = false
            }
        }
    }

    @AssistedFactory
    interface ViewModelAssistedFactory {
        fun create(usedTriggerType: ReviewTrigger.Type): YappliReviewDialogViewModel
    }

    companion object {
        fun provideFactory(
            fragment: Fragment,
            assistedFactory: ViewModelAssistedFactory,
            usedTriggerType: ReviewTrigger.Type,
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                assistedFactory.create(usedTriggerType) as T
        }
    }
}
