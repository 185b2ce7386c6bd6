/*
 * Concrete binding for the variation layout. The constructor maps the hierarchy into three slots
 * (root ConstraintLayout at 0, label at 1, list at 2), then schedules a first rebind. The layout
 * has no variables or observables, so the binding cycle only toggles mDirtyFlags between 1 and 0.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;

public class ContentEcconnectDetailVariationBindingImpl extends ContentEcconnectDetailVariationBinding {
    /**
     * Id-to-slot table read by mapBindings. Its indices must agree with the casts in the private
     * constructor, or a view lands in the wrong field.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.variation_label, 1);
        sViewsWithIds.put(R.id.variation_list, 2);
    }

    public ContentEcconnectDetailVariationBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Three slots: the root, variation_label and variation_list.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ContentEcconnectDetailVariationBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1], (RecyclerView) bindings[2]);
        // All bits are set until invalidateAll below resets them to 1.
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The root's tag was just cleared to null, so setRootTag can store this binding on the
        // root view.
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound into views, so a rebind only clears the pending bits.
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
        // Queues a deferred executeBindings run instead of binding now.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observables exist, so a change report never asks for a rebind.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Accepts every variable id without storing anything.
        return true;
    }
}
