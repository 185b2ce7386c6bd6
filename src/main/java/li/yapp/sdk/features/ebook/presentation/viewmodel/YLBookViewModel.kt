/*
 * Loads a book series in viewModelScope through YLBookUseCase and publishes it on layoutData. The
 * callback is read only when the load finishes, so a callback set or cleared meanwhile decides
 * whether tracking or the error is reported. With no callback, data still reaches layoutData and
 * failures go unreported.
 */
package li.yapp.sdk.features.ebook.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesData
import li.yapp.sdk.features.ebook.domain.usecase.YLBookUseCase
import li.yapp.sdk.model.gson.YLLink

@HiltViewModel
class YLBookViewModel @Inject constructor(
    private val useCase: YLBookUseCase,
) : ViewModel() {

    interface Callback {
        fun reloadData()
        fun showReloadDataError()
        fun moveBookDetail(link: YLLink, title: String, skipThis: Boolean)
        fun sendScreenTracking(title: String?, id: String?)
    }

    private val _layoutData = MutableLiveData<YLBookSeriesData?>()
    val layoutData: LiveData<YLBookSeriesData?> = _layoutData

    private var navigationTitle = ""
    private var callback: Callback? = null

    fun setNavigationTitle(title: String) {
        navigationTitle = title
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Loads the series. The screen is tracked under the series title, or the navigation title
     * when the series has none.
     */
    fun reloadData(url: String) {
        viewModelScope.launch {
            try {
                val data = useCase.requestBookSeries(url)
                _layoutData.value = data
                // Tracking happens only after a successful load, and navigationTitle is read as it
                // stands at that moment, not at launch.
                callback?.sendScreenTracking(data.title?.takeIf { it.isNotEmpty() } ?: navigationTitle, data.feedId)
            } catch (e: Exception) {
                // layoutData keeps its previous value on failure.
                callback?.showReloadDataError()
            }
        }
    }
}
