/*
 * Wires the fragment_shop_map layout's map container, card pager and empty message into
 * FragmentShopMapBinding without binding any expressions. The public constructor collects the
 * views into a four-slot array from sViewsWithIds, and the private one hands slots 1 to 3 to the
 * superclass. hasPendingBindings only reports the dirty word that invalidateAll raises and
 * executeBindings clears.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public class FragmentShopMapBindingImpl extends FragmentShopMapBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers match the bindings indexes read below; slot 0 belongs to the root.
        sViewsWithIds.put(R.id.map_container, 1);
        sViewsWithIds.put(R.id.shop_list, 2);
        sViewsWithIds.put(R.id.empty_message, 3);
    }

    public FragmentShopMapBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private FragmentShopMapBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[1], (ViewPager2) bindings[2], (TextView) bindings[3]);
        // Starts at -1 (every bit set), then invalidateAll replaces it with 1, so the binding
        // stays pending until the first rebind.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions exist, so a rebind only resets the flag.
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
        // Leaves the actual rebind to the base class's scheduling.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Nothing is observed, so there is never a field change to act on.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // No layout variables exist, so any id is declined.
        return false;
    }
}
