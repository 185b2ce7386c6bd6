/*
 * Finds the navigation bar's five views once, passes them to the abstract base, and keeps a single
 * dirty flag. No variables or observed fields feed the layout, so invalidateAll only marks the
 * flag and requests a rebind, and executeBindings only clears it.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public class NavigationBarBindingImpl extends NavigationBarBinding {
    /**
     * Maps each view id to its slot in the array that mapBindings returns. For example,
     * R.id.title_image is slot 4 and is cast to ImageView, while slot 0 holds the root.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_container, 1);
        sViewsWithIds.put(R.id.center_content_title_text, 2);
        sViewsWithIds.put(R.id.left_container, 3);
        sViewsWithIds.put(R.id.title_image, 4);
        sViewsWithIds.put(R.id.title_text, 5);
    }

    public NavigationBarBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Six slots: the root plus the five views listed in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private NavigationBarBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (CardView) bindings[1], (TextView) bindings[2], (LinearLayout) bindings[3],
                (ImageView) bindings[4], (TextView) bindings[5]);
        // Starts with all bits set; invalidateAll below narrows it to 1, so hasPendingBindings is
        // true until the first executeBindings.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        return true;
    }
}
