/*
 * Keeps the title, edit text, selected-items text and error text of the
 * item_form2_selector_component layout in final fields. No layout variables are declared, so
 * whoever holds the binding fills the views. ViewDataBinding picks the concrete class from the
 * layout id, both in inflate and in bind.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;

/** Binding for the item_form2_selector_component layout: a choice field showing what is chosen. */
public abstract class ItemForm2SelectorComponentBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * Declared as a plain EditText, unlike the TextInputEditText of the text component.
     */
    @NonNull
    public final EditText editText;

    @NonNull
    public final TextView selectedItems;

    @NonNull
    public final TextView errorText;

    /**
     * The views arrive in the layout's order: title, edit text, selected items, then error text.
     */
    protected ItemForm2SelectorComponentBinding(Object component, View root, int localFieldCount, TextView title, EditText editText, TextView selectedItems, TextView errorText) {
        super(component, root, localFieldCount);
        this.title = title;
        this.editText = editText;
        this.selectedItems = selectedItems;
        this.errorText = errorText;
    }

    @NonNull
    public static ItemForm2SelectorComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new view is added to root immediately.
        return (ItemForm2SelectorComponentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_form2_selector_component, root, attachToRoot, null);
    }

    public static ItemForm2SelectorComponentBinding bind(@NonNull View view) {
        // Wraps an existing view of this layout rather than inflating one.
        return (ItemForm2SelectorComponentBinding) ViewDataBinding.bind(null, view, R.layout.item_form2_selector_component);
    }
}
