/*
 * Declares the related item cell binding: an image, a name, a price and a tax view, plus one
 * product summary variable. inflate or bind gives an instance, and setItem stores the summary for
 * the next rebind. getItem returns the stored value, or null before any set.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_related_item layout. */
public abstract class CellEcConnectRelatedItemBinding extends ViewDataBinding {
    /**
     * Loaded through Glide from the item's image URL on each rebind.
     */
    @NonNull
    public final android.widget.ImageView image;
    @NonNull
    public final android.widget.TextView name;
    /**
     * Neither price nor tax is written by the concrete binding's executeBindings.
     */
    @NonNull
    public final android.widget.TextView price;
    @NonNull
    public final android.widget.TextView tax;

    /**
     * Read during each rebind for the name and the image URL.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo mItem;

    /**
     * The concrete binding passes 0 for localFieldCount.
     */
    protected CellEcConnectRelatedItemBinding(Object component, View root, int localFieldCount, android.widget.ImageView image, android.widget.TextView name, android.widget.TextView price, android.widget.TextView tax) {
        super(component, root, localFieldCount);
        this.image = image;
        this.name = name;
        this.price = price;
        this.tax = tax;
    }

    public abstract void setItem(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo item);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo getItem() {
        return mItem;
    }

    @NonNull
    public static CellEcConnectRelatedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates cell_ec_connect_related_item with no binding component.
        return (CellEcConnectRelatedItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_related_item, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectRelatedItemBinding bind(@NonNull View view) {
        // Precondition: view must come from cell_ec_connect_related_item.
        return (CellEcConnectRelatedItemBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_related_item);
    }
}
