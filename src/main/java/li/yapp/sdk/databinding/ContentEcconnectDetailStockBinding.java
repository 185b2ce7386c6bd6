/*
 * Declares the stock TextView of the content_ecconnect_detail_stock layout along with one bindable
 * variable, the detail view model. The model's setter is abstract so the concrete subclass can
 * store it and request a rebind that fills in the stock text. inflate and bind defer to
 * ViewDataBinding, which creates the binding for this layout id, and cast its result to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel;

import li.yapp.sdk.R;

/** Binding for the content_ecconnect_detail_stock layout. */
public abstract class ContentEcconnectDetailStockBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView stock;

    /**
     * The model the subclass reads on every rebind; it may be null.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel mViewModel;

    /**
     * The subclass passes the stock view already cast from its mapped slot.
     */
    protected ContentEcconnectDetailStockBinding(Object component, View root, int localFieldCount, android.widget.TextView stock) {
        super(component, root, localFieldCount);
        this.stock = stock;
    }

    /**
     * Implementations store the model and schedule a rebind so the stock text follows it.
     */
    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel getViewModel() {
        // Returns the last model set, or null.
        return mViewModel;
    }

    @NonNull
    public static ContentEcconnectDetailStockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with no custom component; attachToRoot is forwarded unchanged.
        return (ContentEcconnectDetailStockBinding) ViewDataBinding.inflateInternal(inflater, R.layout.content_ecconnect_detail_stock, root, attachToRoot, null);
    }

    @NonNull
    public static ContentEcconnectDetailStockBinding bind(@NonNull View view) {
        // Wraps an existing view from this layout instead of inflating one.
        return (ContentEcconnectDetailStockBinding) ViewDataBinding.bind(null, view, R.layout.content_ecconnect_detail_stock);
    }
}
