/*
 * Drives one level of a drill-down category picker. From a root SingleSelectionParam, its position
 * in the stack and the id bread crumb of lastCategory, it works out which category this level
 * shows. It then publishes that category's title, a parent cell and the child cells as LiveData.
 * setup must run before getParentCategory, which throws IllegalStateException otherwise. Taps are
 * forwarded to Callback, and isClickingButton lets only the first one through.
 */
package li.yapp.sdk.features.ecconnect.presentation.viewmodel

import android.app.Application
import android.os.Handler

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo.SingleSelectionParam
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryParentCell

class YLEcConnectCategoryChildViewModel @AssistedInject constructor(
    application: Application,
    @Assisted("titleLabel") private val titleLabel: String,
    @Assisted("category") private val categoryInfo: SingleSelectionParam,
    @Assisted("position") val position: Int,
    @Assisted("callback") val callback: Callback
) : AndroidViewModel(application), YLEcConnectCategoryChildCell.Callback {

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("titleLabel") titleLabel: String,
            @Assisted("category") categoryInfo: SingleSelectionParam,
            @Assisted("position") position: Int,
            @Assisted("callback") callback: Callback
        ): YLEcConnectCategoryChildViewModel
    }

    companion object {
        fun provideFactory(
            assistedFactory: Factory,
            titleLabel: String,
            categoryInfo: SingleSelectionParam,
            position: Int,
            callback: Callback
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(titleLabel, categoryInfo, position, callback) as T
                }
            }
        }
    }

    /**
     * Set by setup; it supplies the initial and current selection handed to every cell built here.
     */
    private var parentViewModel: YLEcConnectCategoryViewModel? = null
    var appearance: SearchSelectionAppearance? = null
        private set
    val categoryTitle = MutableLiveData<String>()

    val parentCategory = MutableLiveData<YLEcConnectCategoryParentCell?>()
    val childCategory = MutableLiveData<List<YLEcConnectCategoryChildCell>?>()
    /**
     * Its idBreadCrumb chooses the path for positions above 0. When it is null the bread crumb
     * size is 0, so only position 0 shows anything.
     */
    var lastCategory: SingleSelectionParam? = null
    /**
     * Shared by all three click handlers so that only the first tap acts; this class never sets it
     * back to false.
     */
    var isClickingButton = false

    fun setup(appearance: SearchSelectionAppearance, parentViewModel: YLEcConnectCategoryViewModel) {
        this.appearance = appearance
        this.parentViewModel = parentViewModel
    }

    @JvmName("loadParentCategory")
    fun getParentCategory() {
        val parentViewModel = this.parentViewModel ?: throw IllegalStateException()
        val appearance = this.appearance ?: throw IllegalStateException()

        val breadCrumbSize = lastCategory?.idBreadCrumb?.size ?: 0
        val category = categoryInfo
        // With a bread crumb of size 3, positions 1 and 2 walk down the tree. Position 3 or more
        // falls to the else branch and clears the title and both lists.
        val (title, parent) = when (position) {
            0 -> titleLabel to category
            in 1 until breadCrumbSize -> {
                // Walk down from the root along the last category's id bread crumb
                var currentCategory: SingleSelectionParam = category
                // Step i moves to the child whose id equals idBreadCrumb[i], index 0 being the
                // root; position 2 follows idBreadCrumb[1] and then idBreadCrumb[2]. If no child
                // matches, currentCategory stays on the previous level.
                for (i in 1..position) {
                    val children = currentCategory.children
                    lastCategory?.let { last ->
                        val id = last.idBreadCrumb[i]
                        for (child in children) {
                            if (child.value.id == id) {
                                currentCategory = child
                            }
                        }
                    }
                }
                currentCategory.label to currentCategory
            }
            else -> "" to null
        }
        categoryTitle.value = title

        parentCategory.value = parent?.let {
            YLEcConnectCategoryParentCell(
                getApplication<Application>().applicationContext,
                parentViewModel.initialSelectedCategory,
                parentViewModel.selectedCategory,
                // The parent entry is offered without children so that selecting it applies it directly
                object : SingleSelectionParam by it {
                    override val children: List<SingleSelectionParam>
                        get() = emptyList()
                },
                appearance
            )
        }

        // This is null, not empty, when parent is null, so the view receives a cleared list.
        childCategory.value = parent?.children?.map {
            YLEcConnectCategoryChildCell(
                getApplication<Application>().applicationContext,
                parentViewModel.selectedCategory,
                it,
                appearance,
                this
            )
        }
    }

    override fun selectChildCategory(category: SingleSelectionParam) {
        category.toString()
        if (!isClickingButton) {
            isClickingButton = true
            // The flag is set before the 200 ms delay, so further taps during the wait are
            // ignored; the callback then runs on the looper of the calling thread.
            Handler().postDelayed({ callback.selectCategory(category, true) }, 200)
        }
    }

    fun onClickParentCategory() {
        parentCategory.value?.let {
            if (!isClickingButton) {
                isClickingButton = true
                // When this is the childless wrapper built above,
                // YLEcConnectCategoryViewModel.selectCategory takes its apply branch instead of
                // drilling down.
                Handler().postDelayed({ callback.selectCategory(it.category, true) }, 200)
            }
        }
    }

    fun onBackClick() {
        if (!isClickingButton) {
            isClickingButton = true
            // At position 0 this passes -1, and YLEcConnectCategoryViewModel.backCategory treats
            // any negative position as closing the picker.
            callback.backCategory(position - 1)
        }
    }

    /**
     * Passing goChild as true asks the receiver to open the next level when the category has
     * children.
     */
    interface Callback {
        fun selectCategory(category: SingleSelectionParam, goChild: Boolean)
        fun backCategory(position: Int)
    }

}
