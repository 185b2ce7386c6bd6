/*
 * Binds one share-menu row from a YLShareItem: the icon is set from a drawable resource id and the
 * title from the item's text. Only bit 1 of mDirtyFlags is used. It is raised by setItem and
 * invalidateAll and cleared when executeBindings starts. No field is observed, so onFieldChange
 * declines.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;
import li.yapp.sdk.model.YLShareItem;

public class CellShareMenuBindingImpl extends CellShareMenuBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Gives the two views slots 1 and 2 of the mapped array. The root is slot 0, so
        // mapBindings is asked for 3.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public CellShareMenuBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private CellShareMenuBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ImageView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable YLShareItem item) {
        this.mItem = item;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLShareItem item = mItem;
        // A null item clears the drawable and the text rather than leaving the previous row's
        // content.
        if (item == null) {
            icon.setImageDrawable(null);
            title.setText(null);
            return;
        }
        // The value from getIcon is used as a drawable resource id, not as an image.
        icon.setImageResource(item.getIcon());
        title.setText(item.getTitle());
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
        // Rejects every id; the item is set only through setItem.
        return false;
    }
}
