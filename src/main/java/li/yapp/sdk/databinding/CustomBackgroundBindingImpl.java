/*
 * Concrete binding for custom_background. mapBindings places the root FrameLayout at slot 0 and
 * the image view at slot 1, and the constructor hands them to the parent in reverse order. No
 * variables exist, so rebinding only clears mDirtyFlags.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public class CustomBackgroundBindingImpl extends CustomBackgroundBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only the image view needs an id entry, because the root always takes slot 0.
        sparseIntArray.put(R.id.custom_background_image_view, 1);
    }

    public CustomBackgroundBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Two slots: the root and custom_background_image_view.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private CustomBackgroundBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // bindings[1] is the image and bindings[0] the root, matching the parent's (ImageView,
        // FrameLayout) parameter order.
        super(component, view, 0, (ImageView) bindings[1], (FrameLayout) bindings[0]);
        this.mDirtyFlags = -1L;
        // customBackgroundView is the root itself, so this clears the root's tag before setRootTag
        // replaces it with the binding.
        this.customBackgroundView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing is bound into views, so a rebind only marks the state clean.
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
        // Schedules a deferred executeBindings run.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Reports every variable id as accepted, though nothing is stored.
        return true;
    }
}
