/*
 * Keeps the address label in step with focus anywhere in the view tree. On every global focus
 * change it re-reads whether a prefecture is selected, then sets the label's collapse lock, the
 * placeholder's visibility and the label's selected state. Nothing is cached, so each call
 * recomputes all three from the component info.
 */
package form2.listeners;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import li.yapp.sdk.features.form2.presentation.view.customview.FloatingLabelLayout;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem;

public final class AddressGlobalFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    public final TextView placeholder;
    public final InputAddressComponentItem item;
    public final FloatingLabelLayout labelLayout;

    @Override // android.view.ViewTreeObserver.OnGlobalFocusChangeListener
    public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
        InputAddressComponentItem inputAddressComponentItem = this.item;
        FloatingLabelLayout floatingLabelLayout = this.labelLayout;
        TextView textview = this.placeholder;
        // A prefecture counts as chosen when its selection id list is non-empty, and the collapse
        // lock below follows that value.
        boolean hasPrefecture = !inputAddressComponentItem.componentInfo.getPrefectureFieldInfo().getSelectionIds().isEmpty();
        floatingLabelLayout.setLockCollapsed(hasPrefecture);
        // The placeholder is only shown while focused and no prefecture is selected
        textview.setVisibility(floatingLabelLayout.hasFocus() && !hasPrefecture ? View.VISIBLE : View.GONE);
        // The selected state mirrors whether the label layout itself holds focus, for both true
        // and false.
        floatingLabelLayout.setSelected(floatingLabelLayout.hasFocus());
    }

    public AddressGlobalFocusListener(InputAddressComponentItem inputAddressComponentItem, FloatingLabelLayout floatingLabelLayout, TextView textView) {
        this.item = inputAddressComponentItem;
        this.labelLayout = floatingLabelLayout;
        this.placeholder = textView;
    }
}
