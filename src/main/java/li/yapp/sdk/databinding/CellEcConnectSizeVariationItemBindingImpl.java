/*
 * Binds one size-variation cell: each rebind writes the variation's label into typeText and makes
 * a tap on the root call the cell's onClick. A single dirty flag, guarded by the instance lock,
 * records whether a rebind is owed. setItem, invalidateAll and onFieldChange raise it, and
 * executeBindings clears it before reading mItem. The constructor maps the inflated views by id
 * and calls invalidateAll so that the first frame is bound.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.view.View;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell;

import li.yapp.sdk.R;

public class CellEcConnectSizeVariationItemBindingImpl extends CellEcConnectSizeVariationItemBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the three ids take slots 1 to 3 and mapBindings is asked for 4 slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.type_text, 1);
        sViewsWithIds.put(R.id.no_stock_default_image, 2);
        sViewsWithIds.put(R.id.no_stock_active_image, 3);
    }

    /**
     * Starts true, so a binding is pending from construction until the first executeBindings.
     */
    private boolean dirty = true;

    public CellEcConnectSizeVariationItemBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private CellEcConnectSizeVariationItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1], (View) bindings[2], (View) bindings[3]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell item) {
        this.mItem = item;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the views are read, so a setItem that lands during the rebind raises
            // it again and gets its own pass.
            dirty = false;
        }
        YLEcConnectVariationCell item = mItem;
        typeText.setText(item == null ? null : item.getVariation().getLabel());
        // A null item clears both the text and the click listener, so a reused row does not keep
        // the previous cell's handler.
        getRoot().setOnClickListener(item == null ? null : v -> item.onClick());
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Registers liveData under localFieldId with the base class and returns its current value,
        // or null when liveData is null.
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData == null ? null : liveData.getValue();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the base class that the change matters, so it schedules a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, so the item can be set only through setItem.
        return false;
    }
}
