/*
 * Declares the typed handle for the barcode reader screen. It holds the camera preview, the close
 * button, the footer card and the history button from fragment_barcode_reader, plus the
 * YLBarcodeReaderViewModel that a subclass stores through setViewModel. inflate and bind pass the
 * layout id to the data binding library with a null component, and the library builds the matching
 * generated subclass.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.barcode.presentation.view.customview.YLCameraSourcePreview;
import li.yapp.sdk.features.barcode.presentation.viewmodel.YLBarcodeReaderViewModel;

/** Binding for the fragment_barcode_reader layout: camera preview, close button, history footer. */
public abstract class FragmentBarcodeReaderBinding extends ViewDataBinding {
    @NonNull
    public final Button closeButton;

    @NonNull
    public final CardView footer;

    @NonNull
    public final Button historyButton;

    @NonNull
    public final YLCameraSourcePreview preview;

    /**
     * Written only by the subclass's setViewModel. getViewModel returns it as it is, which is null
     * until a model has been set.
     */
    @Bindable
    protected YLBarcodeReaderViewModel mViewModel;

    /**
     * localFieldCount is how many observables the subclass tracks. The views arrive already cast
     * from the subclass's mapped bindings.
     */
    protected FragmentBarcodeReaderBinding(Object component, View root, int localFieldCount, Button closeButton,
            CardView footer, Button historyButton, YLCameraSourcePreview preview) {
        super(component, root, localFieldCount);
        this.closeButton = closeButton;
        this.footer = footer;
        this.historyButton = historyButton;
        this.preview = preview;
    }

    public abstract void setViewModel(@Nullable YLBarcodeReaderViewModel viewModel);

    @Nullable
    public YLBarcodeReaderViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentBarcodeReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot false, the root only supplies layout params; with true, the inflated
        // tree is also added to it.
        return (FragmentBarcodeReaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_barcode_reader,
                root, attachToRoot, null);
    }

    public static FragmentBarcodeReaderBinding bind(@NonNull View view) {
        // Binds a tree that is already inflated from this layout to its generated class, without
        // inflating again.
        return (FragmentBarcodeReaderBinding) ViewDataBinding.bind(null, view, R.layout.fragment_barcode_reader);
    }
}
