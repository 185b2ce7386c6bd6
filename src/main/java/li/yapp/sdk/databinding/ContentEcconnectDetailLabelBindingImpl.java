/*
 * Concrete binding for the label layout. mapBindings fills a two-slot array, and the constructor
 * passes slot 1, the view with id label_container, up to the parent. With no variables and no
 * observed fields, the class only tracks a dirty flag under the instance lock. invalidateAll and
 * onFieldChange set that flag and executeBindings clears it.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.LinearLayout;

import li.yapp.sdk.R;

public class ContentEcconnectDetailLabelBindingImpl extends ContentEcconnectDetailLabelBinding {
    /**
     * label_container maps to slot 1, the only id tracked here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.label_container, 1);
    }

    /**
     * True from the start, so a pending rebind is reported until the first pass.
     */
    private boolean dirty = true;

    public ContentEcconnectDetailLabelBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private ContentEcconnectDetailLabelBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Zero observed fields are reserved for this binding.
        super(component, view, 0, (LinearLayout) bindings[1]);
        setRootTag(view);
        // Schedules the initial rebind right after the root is tagged.
        invalidateAll();
    }

    /** Each rebind sets every bound view from the variables. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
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
        // Asks the base class to schedule a pass instead of binding immediately.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for every id, since the layout declares no variables.
        return false;
    }
}
