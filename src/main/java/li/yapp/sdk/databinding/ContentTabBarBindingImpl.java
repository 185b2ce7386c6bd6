/*
 * Concrete binding for content_tab_bar, whose only mapped view is the root LinearLayout, which
 * becomes contentTabbar. The binding cycle only flips mDirtyFlags between 1 and 0, because the
 * layout has no variables.
 */
package li.yapp.sdk.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ContentTabBarBindingImpl extends ContentTabBarBinding {
    public long mDirtyFlags;

    public ContentTabBarBindingImpl(DataBindingComponent component, @NonNull View view) {
        // With a null id table and a size of 1, element 0 of the mapped array is the root view.
        super(component, view, 0, (LinearLayout) ViewDataBinding.mapBindings(component, view, 1, null, null)[0]);
        this.mDirtyFlags = -1L;
        // Clears the root's tag before setRootTag stores this binding on it.
        this.contentTabbar.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            // Nothing to write into views, so a rebind only clears the flag.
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
        // Defers executeBindings rather than running it now.
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Returns true for any variable id without storing anything.
        return true;
    }
}
