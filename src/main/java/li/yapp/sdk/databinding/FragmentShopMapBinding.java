/*
 * Holds the map container, card pager and empty-message view of the fragment_shop_map layout as
 * final fields, so callers reach them without lookups. inflate goes through
 * ViewDataBinding.inflateInternal, which builds the concrete binding for this layout and returns
 * it cast to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

/** Binding for the fragment_shop_map layout: the map, the pager of shop cards and the empty message. */
public abstract class FragmentShopMapBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout mapContainer;

    @NonNull
    public final ViewPager2 shopList;

    @NonNull
    public final TextView emptyMessage;

    /**
     * localFieldCount is the number of observable fields the subclass tracks;
     * FragmentShopMapBindingImpl passes 0.
     */
    protected FragmentShopMapBinding(Object component, View root, int localFieldCount, FrameLayout mapContainer, ViewPager2 shopList, TextView emptyMessage) {
        super(component, root, localFieldCount);
        this.mapContainer = mapContainer;
        this.shopList = shopList;
        this.emptyMessage = emptyMessage;
    }

    @NonNull
    public static FragmentShopMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The last argument passes no DataBindingComponent.
        return (FragmentShopMapBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shop_map, root, attachToRoot, null);
    }
}
