/*
 * Holds the history TextView of the item_ec_connect_free_word_search_history layout and a History
 * appearance variable that styles it. setAppearance is abstract;
 * ItemEcConnectFreeWordSearchHistoryBindingImpl stores the value and schedules a rebind that
 * applies its colours and text size. Rows come either from inflate, which creates the view, or
 * from bind on a view that already exists.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance.History;

import li.yapp.sdk.R;

/** Binding for the item_ec_connect_free_word_search_history layout. */
public abstract class ItemEcConnectFreeWordSearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView history;

    /**
     * Null makes the rebind skip styling, so the views keep their current colours and size.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance.History mAppearance;

    /**
     * The implementation passes 0 for localFieldCount.
     */
    protected ItemEcConnectFreeWordSearchHistoryBinding(Object component, View root, int localFieldCount, android.widget.TextView history) {
        super(component, root, localFieldCount);
        this.history = history;
    }

    /**
     * The implementation marks the binding dirty and requests a rebind on each call.
     */
    public abstract void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance.History appearance);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance.History getAppearance() {
        return mAppearance;
    }

    @NonNull
    public static ItemEcConnectFreeWordSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new row is added to root immediately.
        return (ItemEcConnectFreeWordSearchHistoryBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_ec_connect_free_word_search_history, root, attachToRoot, null);
    }

    @NonNull
    public static ItemEcConnectFreeWordSearchHistoryBinding bind(@NonNull View view) {
        // Wraps an already inflated row of this layout.
        return (ItemEcConnectFreeWordSearchHistoryBinding) ViewDataBinding.bind(null, view, R.layout.item_ec_connect_free_word_search_history);
    }
}
