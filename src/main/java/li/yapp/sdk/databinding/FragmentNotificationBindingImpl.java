/*
 * Locates the notification screen's list and empty message and keeps the view model, but binds
 * nothing to the views. executeBindings only clears the dirty flag. setViewModel stores the
 * variable without setting a dirty bit or requesting a rebind. setVariable and onFieldChange
 * return false, so nothing in this class applies the view model to the views.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.notification.presentaion.viewmodel.YLNotificationViewModel;

public class FragmentNotificationBindingImpl extends FragmentNotificationBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the list and slot 2 the empty message; slot 0 is the root.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.empty_message, 2);
    }

    public FragmentNotificationBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private FragmentNotificationBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[2], (RecyclerView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Schedules one pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLNotificationViewModel viewModel) {
        // Only the field changes; hasPendingBindings keeps whatever value it had.
        this.mViewModel = viewModel;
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
        // No LiveData or observable is registered, so this never asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
