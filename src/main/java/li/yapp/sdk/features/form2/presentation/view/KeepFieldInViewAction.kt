package li.yapp.sdk.features.form2.presentation.view

import androidx.databinding.ViewDataBinding
import li.yapp.sdk.features.form2.presentation.view.item.input.BaseInputComponentItem

/**
 * Run once the soft keyboard has opened for a focused field: the field at [position] (its
 * position in the list) is scrolled into view again, above the keyboard.
 */
class KeepFieldInViewAction(
    private val fragment: Form2InputPageFragment,
    private val position: Int,
    private val item: BaseInputComponentItem<out ViewDataBinding>,
) : () -> Unit {
    override fun invoke() {
        val view = item.binding?.root ?: return
        view.requestRectangleOnScreen(android.graphics.Rect(0, 0, view.width, view.height), false)
    }
}
