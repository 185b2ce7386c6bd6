/*
 * Shows one child category row and keeps it current. executeBindings reads the cell's four
 * LiveData values through observe, which registers each one under its own slot. A later change to
 * any of them calls onFieldChange, marks the row dirty and leads to another rebind. setCell and
 * invalidateAll set the same dirty flag. The label, the tint and the click handler are not
 * observed; they are read fresh on each bind.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.ImageView;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell;

import li.yapp.sdk.R;

public class CellEcConnectCategoryChildBindingImpl extends CellEcConnectCategoryChildBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.icon, 2);
    }

    /**
     * A single flag stands for all pending changes, and it is true from construction so the first
     * bind always runs.
     */
    private boolean dirty = true;

    public CellEcConnectCategoryChildBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private CellEcConnectCategoryChildBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The four local fields match the observe slots 0 to 3 used in executeBindings.
        super(component, view, 4, (TextView) bindings[1], (ImageView) bindings[2]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setCell(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell cell) {
        this.mCell = cell;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables and the LiveData they observe. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        YLEcConnectCategoryChildCell cell = mCell;
        // A null cell changes no view and leaves the LiveData registrations from the last bind in
        // place.
        if (cell != null) {
            name.setText(cell.getCategory().getLabel());
            getRoot().setBackground(observe(0, cell.getBackground()));
            // A null LiveData value leaves the text colour, the icon visibility or the icon image
            // as it was.
            Integer color = observe(1, cell.getTextColor());
            if (color != null) name.setTextColor(color);
            Integer visibility = observe(2, cell.getIconVisibility());
            if (visibility != null) icon.setVisibility(visibility);
            Integer src = observe(3, cell.getIconSrc());
            if (src != null) icon.setImageResource(src);
            icon.setColorFilter(cell.getIconTintColor());
            getRoot().setOnClickListener(v -> cell.onClickChildCategory());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Registering again under the same slot swaps the observed LiveData when the cell changes.
        // A null LiveData yields null.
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
        // Returning true tells the base class that the change matters, so the base class requests
        // a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }
}
