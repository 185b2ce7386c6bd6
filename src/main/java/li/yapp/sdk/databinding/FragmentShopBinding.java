/*
 * Gives typed access to the shop screen's map container, which the protected constructor stores.
 * The view model sits in a bindable field that only a subclass's setViewModel writes. inflate
 * resolves the concrete binding through ViewDataBinding by the fragment_shop layout id and casts
 * it to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel;

/** Binding for the fragment_shop layout: the container of the shop map. */
public abstract class FragmentShopBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout mapContent;

    /**
     * Stays null until setViewModel is called; getViewModel returns it as it is.
     */
    @Bindable
    protected YLShopViewModel mViewModel;

    protected FragmentShopBinding(Object component, View root, int localFieldCount, FrameLayout mapContent) {
        super(component, root, localFieldCount);
        this.mapContent = mapContent;
    }

    /**
     * A subclass stores the model and requests a rebind, and the background changes on the next
     * pass.
     */
    public abstract void setViewModel(@Nullable YLShopViewModel viewModel);

    @Nullable
    public YLShopViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // attachToRoot is passed along, so root either receives the tree or only supplies its
        // layout parameters.
        return (FragmentShopBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shop, root,
                attachToRoot, null);
    }
}
