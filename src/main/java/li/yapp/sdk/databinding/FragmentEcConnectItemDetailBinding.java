/*
 * Declares the binding for the EC connect item detail screen. Eight views, looked up by id, are
 * held as final fields, along with one bindable view model variable that getViewModel reads and
 * the subclass setter writes. inflate and bind resolve the item detail layout with a null
 * component and cast the result, so the layout must map to a subclass of this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_item_detail layout. */
public abstract class FragmentEcConnectItemDetailBinding extends ViewDataBinding {
    /**
     * All eight view fields are assigned once, by the constructor, in its parameter order. The
     * subclass fills them from its id map, so the parameter order must match its casts.
     */
    @NonNull
    public final android.widget.ScrollView scrollView;
    @NonNull
    public final android.widget.LinearLayout headerContainer;
    @NonNull
    public final android.widget.TextView headerText;
    @NonNull
    public final android.widget.LinearLayout detailContainer;
    /**
     * The subclass attaches the buy click listener to this container, not to the buyButton text
     * view.
     */
    @NonNull
    public final android.widget.FrameLayout buyButtonContainer;
    @NonNull
    public final android.widget.ImageView buyButtonBackground;
    @NonNull
    public final android.widget.TextView buyButton;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Null until setViewModel runs; the subclass reads it on each rebind.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel mViewModel;

    protected FragmentEcConnectItemDetailBinding(Object component, View root, int localFieldCount, android.widget.ScrollView scrollView, android.widget.LinearLayout headerContainer, android.widget.TextView headerText, android.widget.LinearLayout detailContainer, android.widget.FrameLayout buyButtonContainer, android.widget.ImageView buyButtonBackground, android.widget.TextView buyButton, android.widget.ProgressBar progressBar) {
        super(component, root, localFieldCount);
        this.scrollView = scrollView;
        this.headerContainer = headerContainer;
        this.headerText = headerText;
        this.detailContainer = detailContainer;
        this.buyButtonContainer = buyButtonContainer;
        this.buyButtonBackground = buyButtonBackground;
        this.buyButton = buyButton;
        this.progressBar = progressBar;
    }

    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEcConnectItemDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; the cast throws if the layout
        // maps to another binding class.
        return (FragmentEcConnectItemDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_item_detail, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectItemDetailBinding bind(@NonNull View view) {
        // Binds an already inflated view; the cast throws if the view's layout maps to another
        // binding class.
        return (FragmentEcConnectItemDetailBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_item_detail);
    }
}
