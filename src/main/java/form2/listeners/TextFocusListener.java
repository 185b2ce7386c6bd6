package form2.listeners;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputTextComponentItem;

/**
 * Handles hint, blur reporting and a chained listener for a text item.
 */
public final class TextFocusListener implements View.OnFocusChangeListener {
    public final boolean hintOnFocus;
    public final TextInputEditText editText;
    public final InputTextComponentItem item;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean z) {
        TextInputEditText textInputEditText = this.editText;
        InputTextComponentItem inputTextComponentItem = this.item;
        boolean z_0 = this.hintOnFocus;
        InputTextComponentInfo inputTextComponentInfo = inputTextComponentItem.componentInfo;
        if (z_0) {
            // When enabled, the hint shows the placeholder only while focused and is cleared on
            // blur.
            textInputEditText.setHint(z ? inputTextComponentInfo.getPlaceholder() : "");
        }
        if (!z) {
            // Only focus loss is reported to the view model.
            inputTextComponentItem.viewModel.onComponentLostFocus(inputTextComponentInfo);
        }
        // The item's own listener runs last, after the hint and the view model have been updated.
        View.OnFocusChangeListener onFocusChangeListener = inputTextComponentItem.onFocusChangeListener;
        if (onFocusChangeListener != null) {
            onFocusChangeListener.onFocusChange(v, z);
        }
    }

    public TextFocusListener(boolean z, TextInputEditText textInputEditText, InputTextComponentItem inputTextComponentItem) {
        this.hintOnFocus = z;
        this.editText = textInputEditText;
        this.item = inputTextComponentItem;
    }
}
