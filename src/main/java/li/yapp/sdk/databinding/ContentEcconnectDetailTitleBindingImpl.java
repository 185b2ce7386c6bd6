/*
 * Concrete binding for the title layout. The constructor maps the inflated hierarchy into an array
 * whose slot 0 is the root FrameLayout and slot 1 the item name TextView, then marks the binding
 * dirty. The layout declares no variables, so the binding cycle only moves mDirtyFlags between 1
 * and 0.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public class ContentEcconnectDetailTitleBindingImpl extends ContentEcconnectDetailTitleBinding {
    /**
     * Maps view resource ids to slots in the bindings array. R.id.item_name takes index 1, because
     * slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Pending-change bits: nonzero means a rebind is due and 0 means none. Every read and write is
     * inside synchronized (this).
     */
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_name, 1);
    }

    public ContentEcconnectDetailTitleBindingImpl(DataBindingComponent component, @NonNull View view) {
        // mapBindings is asked for 2 slots, the root at 0 and the item name at 1, matching
        // sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private ContentEcconnectDetailTitleBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1]);
        // All bits start set; invalidateAll just below narrows the value to 1.
        this.mDirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        // The root's tag has just been cleared to null, so setRootTag can now record this binding
        // on the root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // No expressions write into views, so a rebind only marks the state clean.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings to run later rather than binding immediately.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Returns true for every variable id, so any set looks accepted even though nothing is
        // stored.
        return true;
    }
}
