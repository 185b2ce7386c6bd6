/*
 * Holds the summary, date, date container and image views of one notification row, and the
 * YLNotificationCell bound to them. inflate and bind go through ViewDataBinding, which supplies a
 * CellNotificationBindingImpl. That class's setCell stores the cell, and its executeBindings fills
 * the views.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.notification.presentaion.entity.YLNotificationCell;

/** Binding for the cell_notification layout: one notification of the history. */
public abstract class CellNotificationBinding extends ViewDataBinding {
    @NonNull
    public final TextView date;

    /**
     * Exposed to holders of the binding. The subclass's bindings write to date but never to this
     * layout.
     */
    @NonNull
    public final LinearLayout dateContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView summary;

    @Bindable
    protected YLNotificationCell mCell;

    /**
     * Receives the views in field order. The subclass takes them from slots 4, 3, 1 and 2 of the
     * mapped array.
     */
    protected CellNotificationBinding(Object component, View root, int localFieldCount, TextView date,
            LinearLayout dateContainer, ImageView image, TextView summary) {
        super(component, root, localFieldCount);
        this.date = date;
        this.dateContainer = dateContainer;
        this.image = image;
        this.summary = summary;
    }

    public abstract void setCell(@Nullable YLNotificationCell cell);

    @Nullable
    public YLNotificationCell getCell() {
        return mCell;
    }

    @NonNull
    public static CellNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Casts because inflateInternal returns the base type for cell_notification.
        return (CellNotificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_notification, root,
                attachToRoot, null);
    }

    public static CellNotificationBinding bind(@NonNull View view) {
        return (CellNotificationBinding) ViewDataBinding.bind(null, view, R.layout.cell_notification);
    }
}
