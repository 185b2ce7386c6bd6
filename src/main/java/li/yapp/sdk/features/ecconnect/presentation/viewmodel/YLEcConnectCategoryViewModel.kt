/*
 * Holds the selection state of the category picker and turns child-level events into navigation
 * calls on its Callback. A negative back position closes the picker. A category with children
 * opens the next level when goChild is set. Any other choice is stored and applied through
 * changeParam. setup fixes both the initial and the current selection, and later changes move only
 * selectedCategory.
 */
package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo.SingleSelectionParam
import li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectCategoryChildFragment

// カテゴリー選択ViewModel
class YLEcConnectCategoryViewModel @AssistedInject constructor(
    @Assisted private val callback: Callback,
) : ViewModel(), YLEcConnectCategoryChildFragment.CategorySelectListener {

    @AssistedFactory
    interface Factory {
        fun create(callback: Callback): YLEcConnectCategoryViewModel
    }

    interface Callback {
        fun closeCategory()
        fun goChild(parent: SingleSelectionParam)
        fun backCategory(position: Int)
        fun changeParam(category: SingleSelectionParam)
    }

    companion object {
        fun provideFactory(
            assistedFactory: Factory,
            callback: Callback
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(callback) as T
                }
            }
        }
    }

    /**
     * Stays at the value given to setup while selectedCategory changes; both are passed to the
     * parent cell.
     */
    var initialSelectedCategory: SingleSelectionParam? = null
        private set
    private val selectedCategoryState = MutableStateFlow<SingleSelectionParam?>(null)
    val selectedCategory: StateFlow<SingleSelectionParam?> = selectedCategoryState

    fun setup(selectCategory: SingleSelectionParam?) {
        initialSelectedCategory = selectCategory
        selectedCategoryState.value = selectCategory
    }

    override fun backCategory(position: Int) {
        when {
            position < 0 -> callback.closeCategory()
            else -> callback.backCategory(position)
        }
    }

    override fun selectCategory(category: SingleSelectionParam, goChild: Boolean) {
        category.toString()
        if (goChild && category.children.isNotEmpty()) {
            val selected = selectedCategory.value
            // The current selection is kept when its bread crumb already holds this category's id,
            // so a deeper choice survives drilling in. For example, a selected bread crumb [1, 5,
            // 9] and a category id of 5 leave it unchanged.
            if (selected == null || !selected.idBreadCrumb.contains(category.value.id)) {
                selectedCategoryState.value = category
            }
            callback.goChild(category)
        } else {
            // Childless categories, and any call with goChild false, replace the selection and are
            // applied at once.
            selectedCategoryState.value = category
            callback.changeParam(category)
        }
    }

}
