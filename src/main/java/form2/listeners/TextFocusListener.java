/*
 * Focus handler for a text input. It swaps the hint, reports blur to the view model, then forwards
 * the event to the item's own focus listener if one is set.
 */
package form2.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputTextComponentItem;

public final class TextFocusListener implements View.OnFocusChangeListener {
    public final boolean hintOnFocus;
    public final TextInputEditText editText;
    public final InputTextComponentItem item;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        TextInputEditText textInputEditText = this.editText;
        InputTextComponentItem inputTextComponentItem = this.item;
        InputTextComponentInfo inputTextComponentInfo = inputTextComponentItem.componentInfo;
        if (this.hintOnFocus) {
            // With hintOnFocus the placeholder shows as the hint only while the field is focused.
            // On blur the hint becomes the empty string.
            textInputEditText.setHint(hasFocus ? inputTextComponentInfo.getPlaceholder() : "");
        }
        if (!hasFocus) {
            // Only blur is reported; gaining focus does not reach the view model.
            inputTextComponentItem.viewModel.onComponentLostFocus(inputTextComponentInfo);
        }
        View.OnFocusChangeListener onFocusChangeListener = inputTextComponentItem.onFocusChangeListener;
        if (onFocusChangeListener != null) {
            // Forwarding comes last, with the same view and flag. So the extra listener runs after
            // the hint and the view model are already updated.
            onFocusChangeListener.onFocusChange(v, hasFocus);
        }
    }

    public TextFocusListener(boolean hintOnFocus, TextInputEditText textInputEditText, InputTextComponentItem inputTextComponentItem) {
        this.hintOnFocus = hintOnFocus;
        this.editText = textInputEditText;
        this.item = inputTextComponentItem;
    }
}
