/*
 * Declares the typed handle for the EC Connect category screen. Its one view is a
 * YLEcConnectCategoryViewPager from fragment_ec_connect_category, and it has no bindable variable.
 * inflate and bind pass the layout id to the data binding library with a null component, and the
 * library builds the generated subclass.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.features.ecconnect.presentation.view.customview.YLEcConnectCategoryViewPager;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_category layout. */
public abstract class FragmentEcConnectCategoryBinding extends ViewDataBinding {
    /**
     * The only view this binding exposes; the subclass passes it in from its mapped slot 1.
     */
    @NonNull
    public final li.yapp.sdk.features.ecconnect.presentation.view.customview.YLEcConnectCategoryViewPager categoryPager;


    /**
     * localFieldCount comes from the subclass, which tracks no observables for this layout.
     */
    protected FragmentEcConnectCategoryBinding(Object component, View root, int localFieldCount, li.yapp.sdk.features.ecconnect.presentation.view.customview.YLEcConnectCategoryViewPager categoryPager) {
        super(component, root, localFieldCount);
        this.categoryPager = categoryPager;
    }

    @NonNull
    public static FragmentEcConnectCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
        // layout params.
        return (FragmentEcConnectCategoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_category, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectCategoryBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from fragment_ec_connect_category.
        return (FragmentEcConnectCategoryBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_category);
    }
}
