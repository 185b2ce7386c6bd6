/*
 * Gives typed access to the shop list screen's views: the search text field, the cancel button and
 * the shop RecyclerView, each stored by the protected constructor. The binding declares no
 * variable, so nothing in it fills these views or reacts to them. inflate finds the concrete
 * binding through ViewDataBinding by the fragment_shop_list layout id and casts it to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

/** Binding for the fragment_shop_list layout: the search bar, its cancel button and the list of shops. */
public abstract class FragmentShopListBinding extends ViewDataBinding {
    @NonNull
    public final EditText searchBarText;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final RecyclerView shopList;

    protected FragmentShopListBinding(Object component, View root, int localFieldCount, EditText searchBarText, Button cancelButton, RecyclerView shopList) {
        super(component, root, localFieldCount);
        this.searchBarText = searchBarText;
        this.cancelButton = cancelButton;
        this.shopList = shopList;
    }

    @NonNull
    public static FragmentShopListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed along, so root either receives the inflated tree or only supplies
        // its layout parameters.
        return (FragmentShopListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shop_list, root, attachToRoot, null);
    }
}
