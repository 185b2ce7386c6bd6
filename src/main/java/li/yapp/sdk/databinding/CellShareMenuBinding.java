/*
 * Holds the icon and title views of one share-menu row and the YLShareItem bound to them. inflate
 * and bind obtain a CellShareMenuBindingImpl through ViewDataBinding. Its setItem stores the item
 * and schedules the rebind that fills both views.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;
import li.yapp.sdk.model.YLShareItem;

/** Binding for the cell_share_menu layout: one row of the share menu. */
public abstract class CellShareMenuBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Written by setItem in the subclass, which also marks the binding dirty.
     */
    @Bindable
    protected YLShareItem mItem;

    protected CellShareMenuBinding(Object component, View root, int localFieldCount, ImageView icon, TextView title) {
        super(component, root, localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setItem(@Nullable YLShareItem item);

    @Nullable
    public YLShareItem getItem() {
        return mItem;
    }

    @NonNull
    public static CellShareMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Casts because inflateInternal returns the base type for cell_share_menu.
        return (CellShareMenuBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_share_menu, root, attachToRoot, null);
    }

    public static CellShareMenuBinding bind(@NonNull View view) {
        return (CellShareMenuBinding) ViewDataBinding.bind(null, view, R.layout.cell_share_menu);
    }
}
