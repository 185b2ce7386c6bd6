/*
 * Declares the typed handle for the barcode reader history screen. It holds the back button and
 * the RecyclerView from fragment_barcode_reader_history, along with a
 * YLBarcodeReaderHistoryViewModel stored by the subclass. inflate and bind pass the layout id to
 * the data binding library, which builds the generated subclass.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderHistoryViewModel;

/** Binding for the fragment_barcode_reader_history layout: back button and the list of codes read. */
public abstract class FragmentBarcodeReaderHistoryBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;

    @NonNull
    public final RecyclerView historyList;

    /**
     * Set only through the subclass's setViewModel. It stays null until then, which also leaves
     * the back button without a listener.
     */
    @Bindable
    protected YLBarcodeReaderHistoryViewModel mViewModel;

    /**
     * The subclass passes its observed-field count and the two views cast from its mapped slots.
     */
    protected FragmentBarcodeReaderHistoryBinding(Object component, View root, int localFieldCount, Button backButton,
            RecyclerView historyList) {
        super(component, root, localFieldCount);
        this.backButton = backButton;
        this.historyList = historyList;
    }

    public abstract void setViewModel(@Nullable YLBarcodeReaderHistoryViewModel viewModel);

    @Nullable
    public YLBarcodeReaderHistoryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentBarcodeReaderHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null component, so no custom binding component takes part in building the
        // views.
        return (FragmentBarcodeReaderHistoryBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_barcode_reader_history, root, attachToRoot, null);
    }

    public static FragmentBarcodeReaderHistoryBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from fragment_barcode_reader_history instead of inflating
        // a new one.
        return (FragmentBarcodeReaderHistoryBinding) ViewDataBinding.bind(null, view,
                R.layout.fragment_barcode_reader_history);
    }
}
