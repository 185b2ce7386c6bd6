/*
 * Writes a barcode history cell into its row. setViewModel and invalidateAll mark the binding
 * dirty and request a rebind. executeBindings later clears the mark, copies the code and the date
 * into the text views, and sets the row's tap. The mark is only read and written under the
 * object's lock.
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
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell;

public class CellBarcodeReaderHistoryBindingImpl extends CellBarcodeReaderHistoryBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // These are indexes into the bindings array. code_text lands at 1 and date_text at 2, and
        // slot 0 is the root, which is why mapBindings is asked for three slots.
        sViewsWithIds.put(R.id.code_text, 1);
        sViewsWithIds.put(R.id.date_text, 2);
    }

    public CellBarcodeReaderHistoryBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private CellBarcodeReaderHistoryBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Schedules a first bind, so the views are filled even if setViewModel is never called.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLBarcodeReaderHistoryCell viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** code and dateText follow the cell; a tap on the row calls cell.onClick. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLBarcodeReaderHistoryCell cell = mViewModel;
        View root = getRoot();
        // With no cell, both texts are blanked and the tap listener is removed, so a reused row
        // shows no old text and fires no old cell's click.
        if (cell == null) {
            codeText.setText(null);
            dateText.setText(null);
            root.setOnClickListener(null);
            return;
        }
        codeText.setText(cell.getCode());
        dateText.setText(cell.getDateText());
        root.setOnClickListener(v -> cell.onClick());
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
