/*
 * Declares the binding for the EC connect item list screen. Eleven views, from the refresh layout
 * and the list to the header controls, are held as final fields, alongside bindable view model and
 * appearance variables whose setters the subclass writes. inflate and bind resolve the list layout
 * with a null component and cast the result to this type. The constructor only stores what it is
 * given; the subclass's rebind reads the variables and wires the listeners.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_list layout. */
public abstract class FragmentEcConnectListBinding extends ViewDataBinding {
    /**
     * Set once by the constructor; the subclass passes the view found for refresh_layout and gives
     * it the view model's refresh listener.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.LinearLayout headerContainer;
    /**
     * Typed as a plain View, so only View methods are available on the header background.
     */
    @NonNull
    public final android.view.View headerBackground;
    @NonNull
    public final android.widget.ImageView headerImage;
    @NonNull
    public final android.widget.ImageView cartButton;
    @NonNull
    public final android.widget.LinearLayout itemListHeader;
    /**
     * Holds the search text in the list header; the subclass fills it from the view model's free
     * word on each rebind.
     */
    @NonNull
    public final android.widget.EditText freeWordEdit;
    @NonNull
    public final android.widget.ImageView filterButton;
    /**
     * Receives the view model's total count text on each rebind.
     */
    @NonNull
    public final android.widget.TextView countHeader;
    @NonNull
    public final android.widget.ImageView upwardsArrow;

    /**
     * Both variables start null. The getters return them as last set, and only the subclass
     * setters write them.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel mViewModel;
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance mAppearance;

    protected FragmentEcConnectListBinding(Object component, View root, int localFieldCount, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView list, android.widget.LinearLayout headerContainer, android.view.View headerBackground, android.widget.ImageView headerImage, android.widget.ImageView cartButton, android.widget.LinearLayout itemListHeader, android.widget.EditText freeWordEdit, android.widget.ImageView filterButton, android.widget.TextView countHeader, android.widget.ImageView upwardsArrow) {
        super(component, root, localFieldCount);
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.headerContainer = headerContainer;
        this.headerBackground = headerBackground;
        this.headerImage = headerImage;
        this.cartButton = cartButton;
        this.itemListHeader = itemListHeader;
        this.freeWordEdit = freeWordEdit;
        this.filterButton = filterButton;
        this.countHeader = countHeader;
        this.upwardsArrow = upwardsArrow;
    }

    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance appearance);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance getAppearance() {
        return mAppearance;
    }

    @NonNull
    public static FragmentEcConnectListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; the cast throws if the layout
        // maps to another binding class.
        return (FragmentEcConnectListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_list, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectListBinding bind(@NonNull View view) {
        // Binds a view that is already inflated, with a null component.
        return (FragmentEcConnectListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_list);
    }
}
