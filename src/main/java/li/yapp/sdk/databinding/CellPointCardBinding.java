/*
 * Holds the containers and image of one point-card cell, together with two bound variables: the
 * YLPointCardViewModel and the layout Component the cell renders. inflate and bind create a
 * CellPointCardBindingImpl through ViewDataBinding. Its setters store each variable and request a
 * rebind.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout.Component;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

/** Binding for the cell_point_card layout: one cell of a point-card group (image, point text). */
public abstract class CellPointCardBinding extends ViewDataBinding {
    /**
     * In the subclass this is the layout's root view itself, slot 0 of the mapped array.
     */
    @NonNull
    public final FrameLayout cellContainer;

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout pointContainer;

    /**
     * Set through setViewModel, which raises the same dirty bit as setComponent.
     */
    @Bindable
    protected YLPointCardViewModel mViewModel;

    /**
     * The layout Component this cell stands for, stored by setComponent.
     */
    @Bindable
    protected Component mComponent;

    /**
     * The component parameter is the DataBindingComponent handed to the base class. It is
     * unrelated to the Component held in mComponent.
     */
    protected CellPointCardBinding(Object component, View root, int localFieldCount, FrameLayout cellContainer, FrameLayout contentContainer, ImageView image, LinearLayout pointContainer) {
        super(component, root, localFieldCount);
        this.cellContainer = cellContainer;
        this.contentContainer = contentContainer;
        this.image = image;
        this.pointContainer = pointContainer;
    }

    public abstract void setViewModel(@Nullable YLPointCardViewModel viewModel);

    @Nullable
    public YLPointCardViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setComponent(@Nullable Component component);

    @Nullable
    public Component getComponent() {
        return mComponent;
    }

    @NonNull
    public static CellPointCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Casts because inflateInternal returns the base type for cell_point_card.
        return (CellPointCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_point_card, root, attachToRoot, null);
    }

    public static CellPointCardBinding bind(@NonNull View view) {
        return (CellPointCardBinding) ViewDataBinding.bind(null, view, R.layout.cell_point_card);
    }
}
