/*
 * Connects the title, edit text and error text of the item_form2_input_text_component layout to
 * the superclass fields, with no expressions bound. The public constructor gathers the views into
 * a four-slot array from sViewsWithIds, and the private one passes slots 1 to 3 up. The only state
 * is a dirty word that invalidateAll sets, executeBindings clears and hasPendingBindings reports.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import li.yapp.sdk.R;

public class ItemForm2InputTextComponentBindingImpl extends ItemForm2InputTextComponentBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.edit_text, 2);
        // Each value is the slot the private constructor casts; slot 0 holds the root.
        sViewsWithIds.put(R.id.error_text, 3);
    }

    public ItemForm2InputTextComponentBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private ItemForm2InputTextComponentBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1], (TextInputEditText) bindings[2], (TextView) bindings[3]);
        // -1 sets every bit; invalidateAll below lowers it to 1, so the binding is pending until
        // its first rebind.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No variables are bound, so a rebind only clears the flag.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Leaves running executeBindings to the base class's scheduling.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // The layout has no variables, so every id is declined.
        return false;
    }
}
