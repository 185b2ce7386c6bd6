/*
 * Declares the price and tax TextViews of the content_ecconnect_detail_price layout along with one
 * bindable variable, the detail view model. The setter is abstract so the concrete subclass can
 * store the model and request a rebind. That rebind copies the price and its colour into the
 * labels. The static factories defer to ViewDataBinding and cast its result to this type.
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

/** Binding for the content_ecconnect_detail_price layout. */
public abstract class ContentEcconnectDetailPriceBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView priceLabel;
    @NonNull
    public final android.widget.TextView taxLabel;

    /**
     * Read by the subclass on every rebind; null is allowed and is passed to setViewModel as is.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel mViewModel;

    /**
     * localFieldCount comes from the subclass, which reserves two observed LiveData slots.
     */
    protected ContentEcconnectDetailPriceBinding(Object component, View root, int localFieldCount, android.widget.TextView priceLabel, android.widget.TextView taxLabel) {
        super(component, root, localFieldCount);
        this.priceLabel = priceLabel;
        this.taxLabel = taxLabel;
    }

    /**
     * Implementations store the model, set the binding dirty and request a rebind.
     */
    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel getViewModel() {
        // Returns the model last given to setViewModel, or null.
        return mViewModel;
    }

    @NonNull
    public static ContentEcconnectDetailPriceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates through ViewDataBinding with no custom component; the layout id selects the
        // concrete binding.
        return (ContentEcconnectDetailPriceBinding) ViewDataBinding.inflateInternal(inflater, R.layout.content_ecconnect_detail_price, root, attachToRoot, null);
    }

    @NonNull
    public static ContentEcconnectDetailPriceBinding bind(@NonNull View view) {
        // Wraps an existing view from this layout instead of inflating one.
        return (ContentEcconnectDetailPriceBinding) ViewDataBinding.bind(null, view, R.layout.content_ecconnect_detail_price);
    }
}
