/*
 * Applies a History appearance to a free-word search history row: text colour and size on the
 * label and background colour on the row's root. A single boolean flag marks pending work;
 * setAppearance, invalidateAll and onFieldChange set it, and executeBindings clears it before
 * reading mAppearance. The constructor calls invalidateAll, so a new row is pending until its
 * first rebind.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance.History;

import li.yapp.sdk.R;

public class ItemEcConnectFreeWordSearchHistoryBindingImpl extends ItemEcConnectFreeWordSearchHistoryBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 1 is the index the private constructor reads for the label.
        sViewsWithIds.put(R.id.history, 1);
    }

    /**
     * Starts true so a fresh binding reports pending work.
     */
    private boolean dirty = true;

    public ItemEcConnectFreeWordSearchHistoryBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Two slots: 0 for the root and 1 for the history label.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private ItemEcConnectFreeWordSearchHistoryBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance.History appearance) {
        this.mAppearance = appearance;
        synchronized (this) {
            dirty = true;
        }
        // The base class schedules the rebind; this call does not update the views itself.
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing before reading the variable means a setAppearance landing during the update
            // marks the binding dirty again and is not lost.
            dirty = false;
        }
        // A local copy keeps the null check and the three reads on the same object.
        History appearance = mAppearance;
        if (appearance != null) {
            history.setTextColor(appearance.getTextColor());
            // With one argument, TextView.setTextSize reads the value as scaled pixels (sp).
            history.setTextSize(appearance.getTextSize());
            // The background goes on the whole row via getRoot, not only on the label.
            getRoot().setBackgroundColor(appearance.getBackgroundColor());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Registers liveData under localFieldId so its changes reach onFieldChange, and returns
        // its current value, or null when liveData is null.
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
        // Returning true tells the base class the change matters, so it requests a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No id is handled here; callers use setAppearance.
        return false;
    }
}
