/*
 * Implements the coupon binding. It observes the view model's cells LiveData and shows the empty
 * message only when a loaded list has no entries. setViewModel, invalidateAll and LiveData changes
 * each set their own dirty bit and lead to a rebind. executeBindings clears all bits, re-registers
 * the observer on slot 0 for the current view model and sets the message's visibility from the
 * current list. The list's contents are not bound here.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import li.yapp.sdk.R;
import li.yapp.sdk.features.coupon.domain.YLCouponCell;
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponViewModel;

public class FragmentCouponBindingImpl extends FragmentCouponBinding {
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 is a change to the cells LiveData, bit 2 is setViewModel and bit 4 is invalidateAll;
     * zero means up to date.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.emptyMessage, 2);
    }

    public FragmentCouponBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 3 slots: the root plus the list and the empty message.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private FragmentCouponBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One observed local field, the cells LiveData registered at id 0. bindings[2] is the
        // empty message and bindings[1] is the list, matching sViewsWithIds.
        super(component, view, 1, (TextView) bindings[2], (RecyclerView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLCouponViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 2 marks the variable itself as changed, separate from changes inside the
            // LiveData.
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    /** The empty message shows once the list has loaded with no coupons (viewModel.cells). */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        YLCouponViewModel viewModel = mViewModel;
        // With no view model, null is registered on slot 0, which drops any earlier observer.
        LiveData<List<YLCouponCell>> cells = viewModel != null ? viewModel.getCells() : null;
        updateLiveDataRegistration(0, cells);
        List<YLCouponCell> value = cells != null ? cells.getValue() : null;
        // Worked cases: an empty list gives VISIBLE; a list with one cell gives GONE; a LiveData
        // with no value yet, or no view model, also gives GONE, so the message does not flash
        // before loading.
        emptyMessage.setVisibility(value != null && value.isEmpty() ? View.VISIBLE : View.GONE);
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
            // Bit 4 alone is set, which hasPendingBindings still reports as pending.
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0, the cells LiveData, is observed; any other id returns false and causes no
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Rejects every variable id; the view model is set only through setViewModel.
        return false;
    }
}
