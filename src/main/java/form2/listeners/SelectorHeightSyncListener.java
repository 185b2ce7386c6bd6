/*
 * After each global layout pass, gives the selector's selected-items view a minimum height equal
 * to the edit text's current height.
 */
package form2.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import li.yapp.sdk.databinding.ItemForm2SelectorComponentBinding;

public final class SelectorHeightSyncListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View editText;
    public final ItemForm2SelectorComponentBinding binding;

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        ItemForm2SelectorComponentBinding itemForm2SelectorComponentBinding = this.binding;
        View view = this.editText;
        // The height is compared first, so it is set only when it differs. For example, a minimum
        // of 48 against a height of 56 sets 56, while equal values leave the view untouched.
        if (itemForm2SelectorComponentBinding.selectedItems.getMinimumHeight() != view.getHeight()) {
            itemForm2SelectorComponentBinding.selectedItems.setMinimumHeight(view.getHeight());
        }
    }

    public SelectorHeightSyncListener(ItemForm2SelectorComponentBinding itemForm2SelectorComponentBinding, EditText editText) {
        this.binding = itemForm2SelectorComponentBinding;
        this.editText = editText;
    }
}
