/*
 * Declares the typed handle for the coupon screen. It holds the empty-message TextView and the
 * coupon RecyclerView from fragment_coupon, together with the YLCouponViewModel a subclass stores
 * through setViewModel. inflate and bind pass the layout id to the data binding library with a
 * null component, and the library builds the generated subclass.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.coupon.presentation.viewmodel.YLCouponViewModel;

/** Binding for the fragment_coupon layout: the coupon list and its empty message. */
public abstract class FragmentCouponBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final RecyclerView list;

    /**
     * Written by the subclass's setViewModel and read there on each rebind; null until a model is
     * set.
     */
    @Bindable
    protected YLCouponViewModel mViewModel;

    /**
     * The subclass passes its observed-field count and the two views cast from its mapped slots.
     */
    protected FragmentCouponBinding(Object component, View root, int localFieldCount, TextView emptyMessage,
            RecyclerView list) {
        super(component, root, localFieldCount);
        this.emptyMessage = emptyMessage;
        this.list = list;
    }

    public abstract void setViewModel(@Nullable YLCouponViewModel viewModel);

    @Nullable
    public YLCouponViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
        // layout params.
        return (FragmentCouponBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_coupon, root,
                attachToRoot, null);
    }

    public static FragmentCouponBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from fragment_coupon instead of inflating a new one.
        return (FragmentCouponBinding) ViewDataBinding.bind(null, view, R.layout.fragment_coupon);
    }
}
