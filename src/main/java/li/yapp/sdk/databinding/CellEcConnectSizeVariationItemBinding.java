/*
 * Holds the views of one size-variation cell and the YLEcConnectVariationCell shown in it. The
 * static inflate and bind methods build an instance through ViewDataBinding, which maps the layout
 * to CellEcConnectSizeVariationItemBindingImpl. That subclass's setItem stores the cell in mItem
 * and schedules a rebind. Its executeBindings then copies the variation label and the click action
 * onto these views.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_size_variation_item layout. */
public abstract class CellEcConnectSizeVariationItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView typeText;
    @NonNull
    public final android.view.View noStockDefaultImage;
    @NonNull
    public final android.view.View noStockActiveImage;

    /**
     * Set only through setItem in the subclass, which also marks the binding dirty. Assigning it
     * directly would leave the views showing the previous cell until something else requests a
     * rebind.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell mItem;

    /**
     * localFieldCount is the number of observable slots the base class tracks. The subclass passes
     * 0.
     */
    protected CellEcConnectSizeVariationItemBinding(Object component, View root, int localFieldCount, android.widget.TextView typeText, android.view.View noStockDefaultImage, android.view.View noStockActiveImage) {
        super(component, root, localFieldCount);
        this.typeText = typeText;
        this.noStockDefaultImage = noStockDefaultImage;
        this.noStockActiveImage = noStockActiveImage;
    }

    public abstract void setItem(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell item);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell getItem() {
        return mItem;
    }

    @NonNull
    public static CellEcConnectSizeVariationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes a null component and casts, since inflateInternal returns the base
        // ViewDataBinding type for the given layout.
        return (CellEcConnectSizeVariationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_size_variation_item, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectSizeVariationItemBinding bind(@NonNull View view) {
        return (CellEcConnectSizeVariationItemBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_size_variation_item);
    }
}
