/*
 * Declares the typed handle for an EC Connect child-category screen. It holds the back ImageView,
 * the title TextView and the RecyclerView list from fragment_ec_connect_category_child, plus the
 * YLEcConnectCategoryChildViewModel that a subclass stores through setViewModel. inflate and bind
 * pass the layout id to the data binding library with a null component, and the library builds the
 * generated subclass.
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
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_category_child layout. */
public abstract class FragmentEcConnectCategoryChildBinding extends ViewDataBinding {
    /**
     * Bound to the view model's back action by the subclass.
     */
    @NonNull
    public final android.widget.ImageView back;
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    /**
     * Written by the subclass's setViewModel; null until set, which leaves the title empty and the
     * back view without a listener.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel mViewModel;

    /**
     * The subclass passes its observed-field count and the three views cast from slots 1 to 3.
     */
    protected FragmentEcConnectCategoryChildBinding(Object component, View root, int localFieldCount, android.widget.ImageView back, android.widget.TextView title, androidx.recyclerview.widget.RecyclerView list) {
        super(component, root, localFieldCount);
        this.back = back;
        this.title = title;
        this.list = list;
    }

    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEcConnectCategoryChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
        // layout params.
        return (FragmentEcConnectCategoryChildBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_category_child, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectCategoryChildBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from fragment_ec_connect_category_child.
        return (FragmentEcConnectCategoryChildBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_category_child);
    }
}
