/*
 * Gives a history row's two text views as fields and holds the cell the row shows, and a subclass
 * writes that cell into the views. Both static methods build the binding for the
 * cell_barcode_reader_history layout and cast the base class's result to this type. inflate makes
 * the views; bind uses a view that is already inflated.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.barcode.domain.entity.YLBarcodeReaderHistoryCell;

/** Binding for the cell_barcode_reader_history layout: one code read and its date. */
public abstract class CellBarcodeReaderHistoryBinding extends ViewDataBinding {
    @NonNull
    public final TextView codeText;

    @NonNull
    public final TextView dateText;

    /**
     * Read by getViewModel. Only setViewModel in a subclass assigns it, and it may be null.
     */
    @Bindable
    protected YLBarcodeReaderHistoryCell mViewModel;

    protected CellBarcodeReaderHistoryBinding(Object component, View root, int localFieldCount, TextView codeText,
            TextView dateText) {
        super(component, root, localFieldCount);
        this.codeText = codeText;
        this.dateText = dateText;
    }

    /**
     * Implementations store the cell and schedule a rebind instead of updating the views at once.
     */
    public abstract void setViewModel(@Nullable YLBarcodeReaderHistoryCell viewModel);

    @Nullable
    public YLBarcodeReaderHistoryCell getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CellBarcodeReaderHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return (CellBarcodeReaderHistoryBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.cell_barcode_reader_history, root, attachToRoot, null);
    }

    public static CellBarcodeReaderHistoryBinding bind(@NonNull View view) {
        return (CellBarcodeReaderHistoryBinding) ViewDataBinding.bind(null, view, R.layout.cell_barcode_reader_history);
    }
}
