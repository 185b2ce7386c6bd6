package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.config.ThirtyValueSupplier
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import li.yapp.sdk.features.ecconnect.data.YLEcConnectFreeWordSearchRepository
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam

/**
 * The shop's keyword screen: the keyword field, the latest keywords searched, and the answer given
 * back to the list (search with a keyword, or close).
 */
@HiltViewModel
class YLEcConnectFreeWordSearchViewModel @Inject constructor(
    private val repository: YLEcConnectFreeWordSearchRepository,
) : ViewModel() {

    sealed class Action {
        object Close : Action()
        data class Search(val searchParam: SearchParam) : Action()
    }

    private val _action = MutableLiveData<Action>()
    val action: LiveData<Action> = _action

    private val _histories = MutableLiveData<List<String>>()
    val histories: LiveData<List<String>> = _histories

    /** The keyword field (two-way bound). */
    val freeWord = MutableLiveData("")

    /** While the history list is dragged the keyboard is put away; the layout binds this. */
    val isKeyboardShown = MutableLiveData(true)

    private val historyCount: Int by lazy(ThirtyValueSupplier.INSTANCE)

    private var currentParams = SearchParam()

    fun setup(params: SearchParam) {
        currentParams = params
        freeWord.value = params.freeWord ?: ""
    }

    /** The history is shown once the field has flown in. */
    fun onEndEnterTransitionAnimation() {
        viewModelScope.launch {
            _histories.value = repository.findLatestHistoriesOf(historyCount).map { it.keyword }
        }
    }

    /** The list is emptied so only the field flies back. */
    fun onStartReturnTransitionAnimation() {
        _histories.value = emptyList()
    }

    fun onHistoryListScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) isKeyboardShown.value = false
    }

    fun onBackgroundClick() {
        _action.value = Action.Close
    }

    fun onHistoryListItemClick(position: Int) {
        val keyword = _histories.value?.getOrNull(position) ?: return
        freeWord.value = keyword
        search()
    }

    /** The keyboard's search key on the keyword field. */
    fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        search()
        return true
    }

    /**
     * An empty keyword searches without one; any other is saved to the history first.
     */
    fun search() {
        val keyword = freeWord.value?.trim() ?: ""
        viewModelScope.launch {
            if (keyword.isNotEmpty()) repository.saveHistory(keyword)
            _action.value = Action.Search(currentParams.copy(freeWord = keyword.ifEmpty { null }))
        }
    }
}
