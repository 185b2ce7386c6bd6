/*
 * Connects the fragment_shop_list layout's search field, cancel button and list to the fields of
 * FragmentShopListBinding, and binds no expressions to them. The public constructor maps the view
 * tree into a four-slot array, and the private constructor casts slots 1 to 3 into the superclass
 * fields. One dirty word is all the state: invalidateAll sets it, executeBindings clears it and
 * hasPendingBindings reports it.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public class FragmentShopListBindingImpl extends FragmentShopListBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the array slot the private constructor reads; slot 0 is left for the root.
        sViewsWithIds.put(R.id.search_bar_text, 1);
        sViewsWithIds.put(R.id.cancel_button, 2);
        sViewsWithIds.put(R.id.shop_list, 3);
    }

    public FragmentShopListBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private FragmentShopListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (EditText) bindings[1], (Button) bindings[2], (RecyclerView) bindings[3]);
        // All bits are set first; invalidateAll below narrows this to 1, so a new binding reports
        // pending work until its first executeBindings.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing in this layout reads a variable, so a rebind only clears the flag.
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
        // Asks the base class to schedule executeBindings rather than running it here.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so field changes never need a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // The layout declares no variables, so every id is reported as unhandled.
        return false;
    }
}
