/*
 * Keeps the title, TextInputEditText and error text of the item_form2_input_text_component layout
 * as final fields. It declares no layout variables, so all content comes from callers writing to
 * these views directly. inflate and bind both obtain the concrete instance through ViewDataBinding
 * from the layout id.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import li.yapp.sdk.R;

/** Binding for the item_form2_input_text_component layout: a text (or date) field with its title and message. */
public abstract class ItemForm2InputTextComponentBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextView errorText;

    /**
     * The implementation passes 0 for localFieldCount.
     */
    protected ItemForm2InputTextComponentBinding(Object component, View root, int localFieldCount, TextView title, TextInputEditText editText, TextView errorText) {
        super(component, root, localFieldCount);
        this.title = title;
        this.editText = editText;
        this.errorText = errorText;
    }

    @NonNull
    public static ItemForm2InputTextComponentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new view is added to root immediately.
        return (ItemForm2InputTextComponentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_form2_input_text_component, root, attachToRoot, null);
    }

    public static ItemForm2InputTextComponentBinding bind(@NonNull View view) {
        // Wraps an already inflated view of this layout instead of inflating a new one.
        return (ItemForm2InputTextComponentBinding) ViewDataBinding.bind(null, view, R.layout.item_form2_input_text_component);
    }
}
