/*
 * Binds a date field onto the text field layout. The edit text is made unfocusable, so a tap opens
 * a DatePickerDialog instead of a keyboard. The picked date is stored in the component, shown, and
 * reported to the view model.
 */
package li.yapp.sdk.features.form2.presentation.view.item.input

import android.app.DatePickerDialog
import java.util.Calendar
import java.util.Locale
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2InputTextComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputDateComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/** A date field: a tap opens a date picker; the date picked (yyyy-MM-dd) is the value. */
class InputDateComponentItem(
    @JvmField val componentInfo: InputDateComponentInfo,
    @JvmField val viewModel: Form2ViewModel,
) : BaseInputComponentItem<ItemForm2InputTextComponentBinding>() {

    override val info: InputComponentInfo get() = componentInfo

    override fun getLayout(): Int = R.layout.item_form2_input_text_component

    /**
     * The negated layout id keeps this row's view type apart from rows that use the same layout
     * under Groupie's default type, which is the layout id itself.
     */
    override fun getViewType(): Int = -R.layout.item_form2_input_text_component

    override fun bind(binding: ItemForm2InputTextComponentBinding) {
        binding.title.text = componentInfo.title
        binding.editText.setText(componentInfo.value.orEmpty())
        binding.editText.isFocusable = false
        binding.editText.isEnabled = !componentInfo.readonly
        // A tap on the field or anywhere on its row opens the picker.
        binding.root.setOnClickListener { if (binding.editText.isEnabled) binding.editText.performClick() }
        binding.editText.setOnClickListener { view ->
            val calendar = Calendar.getInstance()
            // Opens on the stored value only when it splits into three numbers (a month of 3
            // becomes Calendar month 2); otherwise it opens on today.
            componentInfo.value?.split("-")?.mapNotNull { it.toIntOrNull() }?.takeIf { it.size == 3 }?.let {
                calendar.set(it[0], it[1] - 1, it[2])
            }
            DatePickerDialog(view.context, { _, year, month, day ->
                val value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day)
                componentInfo.value = value
                // Writes through the current binding, as the row may have been rebound since the
                // picker opened.
                this.binding?.editText?.setText(value)
                viewModel.onComponentLostFocus(componentInfo)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        showMessage(binding.errorText)
    }
}
