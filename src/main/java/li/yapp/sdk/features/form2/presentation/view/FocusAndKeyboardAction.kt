package li.yapp.sdk.features.form2.presentation.view

import androidx.databinding.ViewDataBinding
import li.yapp.sdk.core.presentation.extension.doOnSoftKeyboardOpened
import li.yapp.sdk.features.form2.presentation.view.item.input.BaseInputComponentItem

class FocusAndKeyboardAction(
    private val item: BaseInputComponentItem<out ViewDataBinding>,
    private val fragment: Form2InputPageFragment,
) : Function1<Int, Unit> {

    override fun invoke(position: Int) {
        item.requestFocus()

        // Focus is always requested. The keyboard follow-up runs only for a positive position
        // on an item with keyboard input, and is skipped once the fragment has no activity.
        if (position > 0 && item.hasKeyboardInput) fragment.activity?.doOnSoftKeyboardOpened(
            KeepFieldInViewAction(fragment, position, item)
        )
    }
}
