/*
 * Implements the history binding. Its only bound behavior is routing back-button clicks to
 * YLBarcodeReaderHistoryViewModel.onBackClick. The constructor maps the two views by id, clears
 * the root's tag, attaches the binding to the root and invalidates it so the first pass runs.
 * setViewModel stores the model, sets the single dirty bit and requests a rebind, and
 * executeBindings clears the bit and replaces the listener. The list itself is not filled here.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderHistoryViewModel;

public class FragmentBarcodeReaderHistoryBindingImpl extends FragmentBarcodeReaderHistoryBinding {
    /**
     * Slot 1 is the back button and slot 2 the history list; slot 0 is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Only bit 1 is used; nonzero means a rebind is pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_button, 1);
        sViewsWithIds.put(R.id.history_list, 2);
    }

    public FragmentBarcodeReaderHistoryBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 3 slots: the root plus the two mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private FragmentBarcodeReaderHistoryBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // No observed local fields, since nothing in this layout watches LiveData.
        super(component, view, 0, (Button) bindings[1], (RecyclerView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Sets the pending bit and requests the first rebind, so the listener is attached even
        // before any view model arrives.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLBarcodeReaderHistoryViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Several setter calls before the next frame fold into one executeBindings.
        requestRebind();
    }

    /** The back button calls viewModel.onBackClick. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared first, so a setViewModel arriving during this pass leaves the binding
            // pending again.
            this.mDirtyFlags = 0L;
        }
        final YLBarcodeReaderHistoryViewModel viewModel = mViewModel;
        // A null view model removes the listener. Otherwise the lambda captures the model read at
        // the start of this pass.
        backButton.setOnClickListener(viewModel == null ? null : v -> viewModel.onBackClick());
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
        // Nothing is observed, so every field change is ignored and causes no rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
