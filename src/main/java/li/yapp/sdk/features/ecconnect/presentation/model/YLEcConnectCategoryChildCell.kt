/*
 * Turns one child category and the shared selected-category flow into display state for a list
 * row. The flow is mapped to a selected flag, true when this category's id appears in the selected
 * entry's breadcrumb, and that flag drives the background, title and icon LiveData built from the
 * list appearance. A click passes this row's category to the callback.
 */
package li.yapp.sdk.features.ecconnect.presentation.model

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map

import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.StateFlow

import li.yapp.sdk.R
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo

data class YLEcConnectCategoryChildCell(
    val applicationContext: Context,
    val selectCategoryFlow: StateFlow<QueryParamInfo.SingleSelectionParam?>,
    val category: QueryParamInfo.SingleSelectionParam,
    val appearance: SearchSelectionAppearance,
    val callback: Callback
) {
    val background: LiveData<Drawable>
    val textColor: LiveData<Int>
    val textSize: LiveData<Float>
    val textStyle: LiveData<Int>
    val iconVisibility: LiveData<Int>
    val iconSrc: LiveData<Int>
    val iconTintColor: Int

    init {
        // True while this category is part of the selected category's breadcrumb.
        val isSelected: LiveData<Boolean> = selectCategoryFlow.map { value ->
            category.value.id in (value?.idBreadCrumb ?: listOf())
        }.asLiveData()
        background = isSelected.map {
            ColorDrawable(appearance.list.getBackgroundColor(selected = it))
        }
        textColor = isSelected.map {
            appearance.list.getTitleColor(selected = it)
        }
        textSize = isSelected.map {
            appearance.list.getTitleSize(resources = applicationContext.resources, selected = it)
        }
        textStyle = isSelected.map {
            appearance.list.getTitleStyle(selected = it)
        }
        iconVisibility = isSelected.map {
            // A leaf (no children) that is not selected hides its icon but keeps its space, so
            // titles stay aligned; every other row shows the icon.
            if (category.children.isEmpty() && !it) View.INVISIBLE else View.VISIBLE
        }
        iconSrc = isSelected.map {
            // A selected leaf shows a check; a category with children always shows the arrow, even
            // when it is on the breadcrumb.
            if (it && category.children.isEmpty()) R.drawable.ic_check else R.drawable.ic_arrow_right
        }
        // The tint is fixed once from whether children exist, so it matches the icon kind chosen
        // above and does not follow selection.
        iconTintColor = if (category.children.isEmpty()) {
            appearance.list.accessoryCheckIconColor
        } else {
            appearance.list.accessoryArrowIconColor
        }
    }

    interface Callback {
        fun selectChildCategory(category: QueryParamInfo.SingleSelectionParam)
    }

    fun onClickChildCategory() {
        callback.selectChildCategory(category = category)
    }
}
