/*
 * Declares the views and the single variation cell variable for a color variation item. inflate
 * and bind both produce this type. The concrete binding reads the cell on each rebind to drive the
 * frame's selected state and the root click handling. getItem returns whatever setItem stored
 * last, and null before that.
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
import android.widget.ImageView;
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_color_variation_item layout. */
public abstract class CellEcConnectColorVariationItemBinding extends ViewDataBinding {
    /**
     * Not written by the concrete binding's executeBindings.
     */
    @NonNull
    public final android.widget.ImageView variationImage;
    /**
     * After each rebind its selected state mirrors item.isSelected(). It is false while no item is
     * set.
     */
    @NonNull
    public final android.view.View variationFrame;
    /**
     * Like variationImage, not written during a rebind.
     */
    @NonNull
    public final android.widget.ImageView noStockImage;

    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell mItem;

    /**
     * localFieldCount counts observable slots. The concrete binding passes 0 because it observes
     * nothing.
     */
    protected CellEcConnectColorVariationItemBinding(Object component, View root, int localFieldCount, android.widget.ImageView variationImage, android.view.View variationFrame, android.widget.ImageView noStockImage) {
        super(component, root, localFieldCount);
        this.variationImage = variationImage;
        this.variationFrame = variationFrame;
        this.noStockImage = noStockImage;
    }

    public abstract void setItem(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell item);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectVariationCell getItem() {
        return mItem;
    }

    @NonNull
    public static CellEcConnectColorVariationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates cell_ec_connect_color_variation_item with no binding component.
        return (CellEcConnectColorVariationItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_color_variation_item, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectColorVariationItemBinding bind(@NonNull View view) {
        // Precondition: view comes from cell_ec_connect_color_variation_item, since the result is
        // cast to this type.
        return (CellEcConnectColorVariationItemBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_color_variation_item);
    }
}
