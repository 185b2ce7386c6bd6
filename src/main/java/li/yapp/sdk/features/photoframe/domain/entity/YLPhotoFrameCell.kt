package li.yapp.sdk.features.photoframe.domain.entity

import android.view.View
import androidx.lifecycle.MutableLiveData
import li.yapp.sdk.model.gson.YLAnalyticsEvent

/**
 * One frame of the frame list; a tap chooses it ([onSelect] with the tapped view).
 */
class YLPhotoFrameCell(
    val imageUrl: String,
    val analytics: YLAnalyticsEvent,
    private val onSelect: (YLPhotoFrameCell, View) -> Unit,
) {
    val isSelected = MutableLiveData(false)

    fun onClick(view: View) = onSelect(this, view)
}
