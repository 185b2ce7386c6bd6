/*
 * Gives typed access to the hybrid card's three container groups and its barcode image, which the
 * protected constructor stores for a subclass. The view model lives in a bindable field written
 * only by setViewModel, which is left abstract here; getViewModel returns it or null. inflate and
 * bind find the concrete binding through ViewDataBinding by the
 * fragment_point_card_landscape_barcode layout id and cast it to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

/** Binding for the fragment_point_card_landscape_barcode layout: the hybrid card: three groups beside a landscape barcode. */
public abstract class FragmentPointCardLandscapeBarcodeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final LinearLayout thirdContainer;

    @NonNull
    public final ImageView barcode;

    /**
     * Stays null until setViewModel is called.
     */
    @Bindable
    protected YLPointCardViewModel mViewModel;

    protected FragmentPointCardLandscapeBarcodeBinding(Object component, View root, int localFieldCount, LinearLayout firstContainer, LinearLayout secondContainer, LinearLayout thirdContainer, ImageView barcode) {
        super(component, root, localFieldCount);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.barcode = barcode;
    }

    /**
     * A subclass stores the model and flags a rebind rather than updating the views directly.
     */
    public abstract void setViewModel(@Nullable YLPointCardViewModel viewModel);

    @Nullable
    public YLPointCardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPointCardLandscapeBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed along, so the caller decides whether root receives the tree or
        // only supplies its layout parameters.
        return (FragmentPointCardLandscapeBarcodeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_point_card_landscape_barcode, root, attachToRoot, null);
    }

    public static FragmentPointCardLandscapeBarcodeBinding bind(@NonNull View view) {
        // The view must be this layout's root, since the binding is looked up by the layout id.
        return (FragmentPointCardLandscapeBarcodeBinding) ViewDataBinding.bind(null, view, R.layout.fragment_point_card_landscape_barcode);
    }
}
