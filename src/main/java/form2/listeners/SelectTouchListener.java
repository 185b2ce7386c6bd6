/*
 * Moves focus to the selector's selected-items view when a touch begins on the attached view.
 */
package form2.listeners;

import android.view.MotionEvent;
import android.view.View;

import li.yapp.sdk.databinding.ItemForm2SelectorComponentBinding;

public final class SelectTouchListener implements View.OnTouchListener {
    public final ItemForm2SelectorComponentBinding binding;

    public SelectTouchListener(ItemForm2SelectorComponentBinding binding) {
        this.binding = binding;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View v, MotionEvent event) {
        // Only on ACTION_DOWN, so focus moves once per gesture.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.binding.selectedItems.requestFocus();
        }
        // Returning false leaves the touch unconsumed, so the touched view's own handling still
        // runs.
        return false;
    }
}
