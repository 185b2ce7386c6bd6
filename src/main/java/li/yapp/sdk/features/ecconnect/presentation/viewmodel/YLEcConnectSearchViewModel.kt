package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import li.yapp.sdk.features.ecconnect.data.YLEcConnectSearchRepository
import li.yapp.sdk.features.ecconnect.domain.entity.SearchInfo
import li.yapp.sdk.features.ecconnect.domain.entity.SearchParam
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo

/**
 * The filter and sort screen: holds the conditions being edited, narrows each filter's choices by
 * the others, and shows how many products the conditions would find.
 */
@HiltViewModel
class YLEcConnectSearchViewModel @Inject constructor(
    private val repository: YLEcConnectSearchRepository,
) : ViewModel() {

    lateinit var info: SearchInfo
        private set

    private val _searchParam = MutableStateFlow(SearchParam())
    val searchParam: StateFlow<SearchParam> = _searchParam.asStateFlow()

    private val _hitCount = MutableStateFlow<Long?>(null)
    /** The number of products the current conditions find; null while it is being counted. */
    val hitCount: StateFlow<Long?> = _hitCount.asStateFlow()

    private val childSearchItems = MutableStateFlow<Map<String, List<SearchDrillDownInfo.ListItem>>>(emptyMap())

    /** Sets the screen up from the list's conditions once; a recreated screen keeps its edits. */
    fun setup(info: SearchInfo) {
        if (this::info.isInitialized) return
        this.info = info
        val current = info.searchParam
        _searchParam.value = current.copy(
            toggles = info.params.toggles.map { toggle -> toggle.copy(isOn = current.toggles?.firstOrNull { it.key == toggle.key }?.isOn ?: false) },
        )
        updateHitCount()
    }

    fun selectSort(value: String) = update { it.copy(sort = value) }

    fun setToggle(key: String, isOn: Boolean) = update { param ->
        param.copy(toggles = param.toggles?.map { if (it.key == key) it.copy(isOn = isOn) else it })
    }

    /** From the category picker: the chosen category becomes the condition. */
    fun changeParam(item: QueryParamInfo.BaseParam) {
        if (item is QueryParamInfo.SingleSelectionParam) {
            val category = info.params.category?.find(item.value.id) ?: return
            update { it.copy(category = category) }
        }
    }

    fun setSelectedParam(section: QueryParamInfo.MultipleSelection, itemIds: List<String>) = update { param ->
        param.copy(selections = param.selections + (section.key to itemIds))
    }

    /** Everything but the keyword goes back to the defaults. */
    fun clear() = update { param ->
        SearchParam(
            freeWord = param.freeWord,
            toggles = info.params.toggles.map { it.copy(isOn = false) },
            sort = info.params.sorts.firstOrNull { it.defaultFlg }?.value,
        )
    }

    /** The section's choices left under the other conditions; all of them until the server answers. */
    fun getSelectionItems(section: QueryParamInfo.MultipleSelection): Flow<List<SearchDrillDownInfo.ListItem>> =
        childSearchItems
            .map { it[section.key] ?: section.items }
            .onStart { viewModelScope.launch { updateChildSearchItems(section, otherConditions(section)) } }

    private suspend fun updateChildSearchItems(section: QueryParamInfo.MultipleSelection, searchText: String) {
        repository.getChildSearchItems(info.baseUrl, info.tabBarId, section.key, searchText)
            .onSuccess { items -> childSearchItems.value = childSearchItems.value + (section.key to items) }
    }

    private fun otherConditions(section: QueryParamInfo.MultipleSelection): String =
        _searchParam.value.let { it.copy(selections = it.selections - section.key) }.getStringParam()

    private fun update(change: (SearchParam) -> SearchParam) {
        _searchParam.value = change(_searchParam.value)
        updateHitCount()
    }

    private fun updateHitCount() {
        _hitCount.value = null
        val query = _searchParam.value.getStringParam()
        viewModelScope.launch {
            repository.getHitCount(info.baseUrl, info.tabBarId, query).onSuccess {
                if (_searchParam.value.getStringParam() == query) _hitCount.value = it
            }
        }
    }

    private fun QueryParamInfo.Category.find(id: String): QueryParamInfo.Category? =
        if (value.id == id) this else children.firstNotNullOfOrNull { it.find(id) }
}
