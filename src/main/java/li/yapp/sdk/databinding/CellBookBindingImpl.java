/*
 * Keeps the book title view in step with its cell. setCell and invalidateAll set a dirty bit and
 * request a rebind, and executeBindings clears the bit and copies the title. hasPendingBindings
 * reports that bit, read under the same lock that guards its writes.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell;

public class CellBookBindingImpl extends CellBookBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
    }

    public CellBookBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Two slots: index 0 is the root and index 1 is the title view taken from sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private CellBookBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1]);
        // Starts with every bit set, so hasPendingBindings is true until the first bind.
        // invalidateAll then narrows the value to a single bit.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setCell(@Nullable YLBookSeriesCell cell) {
        this.mCell = cell;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The title follows the cell. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLBookSeriesCell cell = mCell;
        // A null cell clears the title instead of leaving the previous book's text.
        title.setText(cell == null ? null : cell.getTitle());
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
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
