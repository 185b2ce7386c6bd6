/*
 * Declares the typed views and variables for the category parent cell: two views found in the
 * layout, plus a cell model and a view model that the concrete binding reads on each rebind.
 * Callers get an instance through inflate or bind, then call setCell and setViewModel in either
 * order, because each setter schedules its own rebind. The getters return whatever was last set,
 * or null before any set.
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
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryParentCell;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_category_parent layout. */
public abstract class CellEcConnectCategoryParentBinding extends ViewDataBinding {
    /**
     * Text view whose color the concrete binding takes from the cell's text color LiveData on each
     * rebind.
     */
    @NonNull
    public final android.widget.TextView parentName;
    /**
     * Image view whose visibility the concrete binding takes from the cell's icon visibility
     * LiveData.
     */
    @NonNull
    public final android.widget.ImageView check;

    /**
     * Read only during a rebind. A null cell leaves the background, the text color and the icon
     * visibility as they were last bound.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryParentCell mCell;
    /**
     * Supplies the click action for the root view. A null value removes the listener on the next
     * pass.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel mViewModel;

    /**
     * localFieldCount is the number of observable slots the subclass may register. The concrete
     * binding passes 3, one each for background, text color and icon visibility.
     */
    protected CellEcConnectCategoryParentBinding(Object component, View root, int localFieldCount, android.widget.TextView parentName, android.widget.ImageView check) {
        super(component, root, localFieldCount);
        this.parentName = parentName;
        this.check = check;
    }

    public abstract void setCell(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryParentCell cell);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCategoryParentCell getCell() {
        return mCell;
    }

    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static CellEcConnectCategoryParentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates cell_ec_connect_category_parent with no binding component. attachToRoot has the
        // same meaning as in LayoutInflater.
        return (CellEcConnectCategoryParentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_category_parent, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectCategoryParentBinding bind(@NonNull View view) {
        // Precondition: view must come from the cell_ec_connect_category_parent layout, since the
        // result is cast to this binding type.
        return (CellEcConnectCategoryParentBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_category_parent);
    }
}
