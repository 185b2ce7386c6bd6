/*
 * Binds one text field of a form to its component info, so that what is typed becomes the
 * component's value at once. Each bind first detaches the watcher left on the recycled EditText,
 * then writes the value, limits, enabled state and hint, and attaches a fresh watcher. That
 * watcher is stored as a view tag so the next bind can find it. The view model validates the value
 * later, and the error text shown comes from the component's message.
 */
package li.yapp.sdk.features.form2.presentation.view.item.input

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import form2.listeners.TextFocusListener
import form2.listeners.TextTouchListener
import li.yapp.sdk.R
import li.yapp.sdk.databinding.ItemForm2InputTextComponentBinding
import li.yapp.sdk.features.form2.domain.entity.components.InputComponentInfo
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

/** A text field: what is typed becomes the field's value; leaving it checks the value. */
class InputTextComponentItem(
    @JvmField val componentInfo: InputTextComponentInfo,
    @JvmField val viewModel: Form2ViewModel,
) : BaseInputComponentItem<ItemForm2InputTextComponentBinding>() {

    /** A further listener told of the field's focus changes, after the item's own handling. */
    @JvmField
    var onFocusChangeListener: View.OnFocusChangeListener? = null

    /**
     * The watcher attached by the latest bind. The copy kept in the EditText's tag is the one that
     * gets removed.
     */
    private var textWatcher: TextWatcher? = null

    override val info: InputComponentInfo get() = componentInfo

    override val hasKeyboardInput: Boolean get() = !componentInfo.readonly

    override fun getLayout(): Int = R.layout.item_form2_input_text_component

    override fun bind(binding: ItemForm2InputTextComponentBinding) {
        binding.title.text = componentInfo.title
        val editText = binding.editText
        (editText.getTag(R.layout.item_form2_input_text_component) as? TextWatcher)?.let(editText::removeTextChangedListener)
        // The old watcher is already gone here, so this setText cannot write this item's text into
        // the component previously bound to the view. Text equal to the value is left alone, which
        // keeps the cursor where it is.
        if (editText.text?.toString() != componentInfo.value.orEmpty()) {
            editText.setText(componentInfo.value.orEmpty())
        }
        // A maxLength of 0 or less means no limit. With 20, a paste of 25 characters is cut to 20
        // before it reaches the watcher.
        editText.filters = if (componentInfo.maxLength > 0) arrayOf(InputFilter.LengthFilter(componentInfo.maxLength)) else arrayOf()
        editText.isEnabled = !componentInfo.readonly
        // The placeholder shows only if the field already has focus when bound; otherwise the hint
        // is cleared.
        editText.hint = if (editText.hasFocus()) componentInfo.placeholder else ""
        textWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                componentInfo.value = s?.toString()
            }
        }.also(editText::addTextChangedListener)
        // Keyed by the layout id so the next bind on this view finds and removes this watcher
        // before attaching its own.
        editText.setTag(R.layout.item_form2_input_text_component, textWatcher)
        editText.onFocusChangeListener = TextFocusListener(true, editText, this)
        editText.setOnTouchListener(TextTouchListener(editText))
        showMessage(binding.errorText)
    }

    /**
     * The value is set first, so it is kept even when no binding exists. When bound, setText also
     * fires the watcher, which writes the same text again.
     */
    fun updateText(text: String) {
        componentInfo.value = text
        binding?.editText?.setText(text)
    }

    /** Moves focus to the next field below; false when there is none. */
    fun requestNextFocus(): Boolean =
        binding?.editText?.focusSearch(View.FOCUS_DOWN)?.requestFocus() ?: false

    /**
     * Does nothing while the item is not bound to a view.
     */
    override fun requestFocus() {
        binding?.editText?.requestFocus()
    }
}
