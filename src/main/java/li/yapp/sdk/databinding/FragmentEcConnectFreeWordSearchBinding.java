/*
 * Declares the binding for the free-word search screen. It holds the search text field and the
 * history list as final view fields, plus two bindable variables, appearance and view model, whose
 * setters a subclass writes. The static inflate and bind resolve the layout and cast the result to
 * this type, so they succeed only when that layout maps to a subclass of it; both pass a null
 * component.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_free_word_search layout. */
public abstract class FragmentEcConnectFreeWordSearchBinding extends ViewDataBinding {
    /**
     * Set once, in the constructor; the subclass passes the view it finds for the search_text id,
     * and its rebind writes the free word into it.
     */
    @NonNull
    public final android.widget.EditText searchText;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView historyList;

    /**
     * Read by getAppearance; only the subclass setter writes it, and that setter also requests a
     * rebind.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance mAppearance;
    /**
     * Null until setViewModel runs; the subclass reads it on each rebind and again inside its text
     * watcher.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel mViewModel;

    protected FragmentEcConnectFreeWordSearchBinding(Object component, View root, int localFieldCount, android.widget.EditText searchText, androidx.recyclerview.widget.RecyclerView historyList) {
        super(component, root, localFieldCount);
        this.searchText = searchText;
        this.historyList = historyList;
    }

    public abstract void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance appearance);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance getAppearance() {
        return mAppearance;
    }

    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentEcConnectFreeWordSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; the cast throws if the layout
        // maps to an unrelated binding class.
        return (FragmentEcConnectFreeWordSearchBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_free_word_search, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectFreeWordSearchBinding bind(@NonNull View view) {
        // Binds an already inflated view, again with a null component, so the view's layout
        // decides which class comes back.
        return (FragmentEcConnectFreeWordSearchBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_free_word_search);
    }
}
