/*
 * Holds the views of a multiple-selection row from the item_ec_connect_search_multiple_selection
 * layout: a LinearLayout container with a title and a check icon. Two variables feed it, a
 * ListItem whose label becomes the title and a List appearance whose accessory check icon colour
 * tints the check. Both setters are abstract; the Impl class stores each value and schedules a
 * rebind, while the getters only return what was stored.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance.List;
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo.ListItem;

import li.yapp.sdk.R;

/** Binding for the item_ec_connect_search_multiple_selection layout. */
public abstract class ItemEcConnectSearchMultipleSelectionBinding extends ViewDataBinding {
    /**
     * The row's root view; the implementation fills it from binding slot 0.
     */
    @NonNull
    public final android.widget.LinearLayout itemContainer;
    @NonNull
    public final android.widget.TextView title;
    /**
     * The bindings set only its colour filter.
     */
    @NonNull
    public final android.widget.ImageView check;

    /**
     * Null clears the title on the next rebind.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo.ListItem mInfo;
    /**
     * Null leaves the check's current tint in place.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance.List mAppearance;

    /**
     * The container is passed on its own even though it is the root, so callers get it typed as a
     * LinearLayout.
     */
    protected ItemEcConnectSearchMultipleSelectionBinding(Object component, View root, int localFieldCount, android.widget.LinearLayout itemContainer, android.widget.TextView title, android.widget.ImageView check) {
        super(component, root, localFieldCount);
        this.itemContainer = itemContainer;
        this.title = title;
        this.check = check;
    }

    /**
     * Setting a value marks the binding dirty and requests a rebind.
     */
    public abstract void setInfo(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo.ListItem info);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo.ListItem getInfo() {
        return mInfo;
    }

    /**
     * Like setInfo, a change here is applied on the next rebind, not at once.
     */
    public abstract void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance.List appearance);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance.List getAppearance() {
        return mAppearance;
    }

    @NonNull
    public static ItemEcConnectSearchMultipleSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the new row is added to root immediately.
        return (ItemEcConnectSearchMultipleSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_ec_connect_search_multiple_selection, root, attachToRoot, null);
    }

    @NonNull
    public static ItemEcConnectSearchMultipleSelectionBinding bind(@NonNull View view) {
        // Wraps an existing row view instead of inflating one.
        return (ItemEcConnectSearchMultipleSelectionBinding) ViewDataBinding.bind(null, view, R.layout.item_ec_connect_search_multiple_selection);
    }
}
