/*
 * Declares the name text and icon image of a child category row and keeps the row's cell. inflate
 * and bind create the binding for the cell_ec_connect_category_child layout, and a subclass writes
 * the cell's values into the two views when the bindings run.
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
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_category_child layout. */
public abstract class CellEcConnectCategoryChildBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.ImageView icon;

    /**
     * Holds the row's cell for getCell; it is null until setCell is called.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell mCell;

    /**
     * localFieldCount tells the base class how many LiveData slots a subclass may observe.
     */
    protected CellEcConnectCategoryChildBinding(Object component, View root, int localFieldCount, android.widget.TextView name, android.widget.ImageView icon) {
        super(component, root, localFieldCount);
        this.name = name;
        this.icon = icon;
    }

    /**
     * Implementations keep the cell and schedule a rebind, so the views change later, not during
     * this call.
     */
    public abstract void setCell(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell cell);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryChildCell getCell() {
        return mCell;
    }

    @NonNull
    public static CellEcConnectCategoryChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (CellEcConnectCategoryChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_category_child, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectCategoryChildBinding bind(@NonNull View view) {
        return (CellEcConnectCategoryChildBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_category_child);
    }
}
