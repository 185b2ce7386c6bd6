/*
 * Turns the shared category selection stream into LiveData styling for one parent category row.
 * The constructor derives a Boolean selected flag by comparing each emitted selection's id with
 * this cell's category id. It then maps that flag through the list appearance into background,
 * text color, size, style and icon visibility.
 */
package li.yapp.sdk.features.ecconnect.presentation.model

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo

data class YLEcConnectCategoryParentCell(
  val applicationContext: Context,
  val initialSelectedCategory: QueryParamInfo.SingleSelectionParam?,
  val selectCategoryFlow: StateFlow<QueryParamInfo.SingleSelectionParam?>,
  val category: QueryParamInfo.SingleSelectionParam,
  val appearance: SearchSelectionAppearance,
) {
  val background: LiveData<Drawable>
  val textColor: LiveData<Int>
  val textSize: LiveData<Float>
  val textStyle: LiveData<Int>
  val iconVisibility: LiveData<Int>

  init {
    // The prefixed branch is taken only when a selection currently exists and the initial
    // selection is null or has a different id from this category.
    val isSelected =
      if (selectCategoryFlow.value != null && initialSelectedCategory?.value?.id != category.value.id) {
        // Start as not selected, then follow the current selection
        flow {
          emit(false)
          emitAll(selectCategoryFlow.map { it?.value?.id == category.value.id })
        }
      } else {
        selectCategoryFlow.map { it?.value?.id == category.value.id }
      }

    // The flow is collected only while the LiveData has an active observer.
    val isSelectedLiveData = isSelected.asLiveData()

    background = isSelectedLiveData.map { ColorDrawable(appearance.list.getBackgroundColor(it)) }
    textColor = isSelectedLiveData.map { appearance.list.getTitleColor(it) }
    textSize = isSelectedLiveData.map { appearance.list.getTitleSize(applicationContext.resources, it) }
    textStyle = isSelectedLiveData.map { appearance.list.getTitleStyle(it) }
    iconVisibility = isSelectedLiveData.map {
      // INVISIBLE rather than GONE keeps the icon's layout space, so unselected rows keep the same
      // width.
      if (it.not()) View.INVISIBLE else View.VISIBLE
    }
  }
}
