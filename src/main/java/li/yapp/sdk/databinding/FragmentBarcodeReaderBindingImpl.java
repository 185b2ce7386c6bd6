/*
 * Implements the barcode reader binding with a one-bit dirty flag and no observed LiveData.
 * setViewModel stores the view model and requests a rebind, and executeBindings routes the close
 * and history button clicks to it. The constructor maps the four views by id, clears the root's
 * tag, attaches the binding to the root and invalidates it so the first pass runs. With no view
 * model, both buttons lose their listeners.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.barcode.presentation.view.customview.YLCameraSourcePreview;
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel;

public class FragmentBarcodeReaderBindingImpl extends FragmentBarcodeReaderBinding {
    /**
     * Slots 1 to 4 hold the preview, the close button, the footer and the history button; slot 0
     * is the root.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 is the only pending mark used; any nonzero value means a rebind is due.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview, 1);
        sViewsWithIds.put(R.id.close_button, 2);
        sViewsWithIds.put(R.id.footer, 3);
        sViewsWithIds.put(R.id.history_button, 4);
    }

    public FragmentBarcodeReaderBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 5 slots: the root and the four mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private FragmentBarcodeReaderBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 0 observed local fields, since this layout tracks no LiveData. The casts follow the slot
        // numbers in sViewsWithIds.
        super(component, view, 0, (Button) bindings[2], (CardView) bindings[3], (Button) bindings[4],
                (YLCameraSourcePreview) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLBarcodeReaderViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Requesting a rebind instead of binding at once lets several setter calls fold into a
        // single pass.
        requestRebind();
    }

    /** The close button calls viewModel.onCloseClick, the history button viewModel.onHistoryClick. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Cleared before the listeners are set, so a setViewModel during this pass still
            // leaves the binding pending.
            this.mDirtyFlags = 0L;
        }
        final YLBarcodeReaderViewModel viewModel = mViewModel;
        // Without a view model both listeners are removed, so a click after the model is cleared
        // reaches nothing.
        if (viewModel == null) {
            closeButton.setOnClickListener(null);
            historyButton.setOnClickListener(null);
            return;
        }
        // The lambdas capture this pass's view model; a later setViewModel replaces them on the
        // next rebind.
        closeButton.setOnClickListener(v -> viewModel.onCloseClick());
        historyButton.setOnClickListener(v -> viewModel.onHistoryClick());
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
        // Returns false for every id because nothing is observed, so no field change triggers a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Rejects every variable id; the view model is set only through setViewModel.
        return false;
    }
}
