/*
 * Holds the AR markers for one request URL and the error state of the last load. The screen builds
 * it through provideFactory, which passes the URL to the Hilt assisted factory. reloadData fills
 * contents, and the two send methods report recognition and taps to analytics.
 */
package li.yapp.sdk.features.ar.presentation.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import li.yapp.sdk.analytics.AnalyticsManager
import li.yapp.sdk.features.ar.domain.entity.YLARCoreContent
import li.yapp.sdk.features.ar.domain.usecase.YLARCoreUseCase
import li.yapp.sdk.model.gson.YLAnalyticsEvent

class YLARCoreAugmentedImageViewModel @AssistedInject constructor(
    application: Application,
    private val useCase: YLARCoreUseCase,
    @Assisted private val requestUrl: String,
) : AndroidViewModel(application) {

    @AssistedFactory
    interface Factory {
        fun create(requestUrl: String): YLARCoreAugmentedImageViewModel
    }

    companion object {
        /**
         * Ignores modelClass and always returns this view model cast to T.
         */
        fun provideFactory(assistedFactory: Factory, requestUrl: String): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = assistedFactory.create(requestUrl) as T
            }
    }

    private val _contents = MutableLiveData<List<YLARCoreContent>?>(null)

    /** The markers; null until a load succeeded. */
    val contents: LiveData<List<YLARCoreContent>?> = _contents

    /** true while the last load failed, for the screen's reload button. */
    val isError = MutableLiveData(false)

    /**
     * Each call starts its own load. Success replaces the list and clears the error; failure keeps
     * the previous list and sets isError. If loads overlap, the one that finishes last wins.
     */
    fun reloadData() {
        viewModelScope.launch {
            try {
                _contents.value = useCase.requestContents(requestUrl)
                isError.value = false
            } catch (e: Exception) {
                isError.value = true
            }
        }
    }

    fun sendEventForArRecognition(analytics: YLAnalyticsEvent) {
        // A null category is sent as an empty string; the label is passed as is.
        AnalyticsManager.sendEventForArRecognition(getApplication<Application>(), analytics.category.orEmpty(), analytics.label)
    }

    fun sendEventForArTap(analytics: YLAnalyticsEvent) {
        AnalyticsManager.sendEventForArTap(getApplication<Application>(), analytics.category.orEmpty(), analytics.label)
    }
}
