/*
 * Loads the barcode history cells through the use case into cells and forwards the screen's
 * actions to whatever CallBack is set; tapping a history cell finishes the activity with that
 * cell's code.
 */
package li.yapp.sdk.features.barcode.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell
import li.yapp.sdk.features.barcode.domain.usecase.YLBarcodeReaderHistoryUseCase

@HiltViewModel
class YLBarcodeReaderHistoryViewModel @Inject constructor(
    private val useCase: YLBarcodeReaderHistoryUseCase
) : ViewModel() {

    interface CallBack {
        fun popBackStack()
        fun finishActivity(url: String)
    }

    /**
     * Set by the screen; while it is null, back presses and cell taps do nothing.
     */
    var callBack: CallBack? = null

    private val _cells = MutableLiveData<List<YLBarcodeReaderHistoryCell>?>()
    val cells: LiveData<List<YLBarcodeReaderHistoryCell>?> = _cells

    fun reloadData(completion: String) {
        viewModelScope.launch {
            // Each reload replaces the whole list; the lambda reads callBack when a cell fires it,
            // not when the list is built.
            _cells.value = useCase.getHistoryCells(completion) { code -> callBack?.finishActivity(code) }
        }
    }

    /** The close button of the history screen. */
    fun onBackClick() {
        callBack?.popBackStack()
    }
}
