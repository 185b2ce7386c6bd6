/*
 * Gives typed access to the portrait card's three container groups, its barcode image and its QR
 * code image, all stored by the protected constructor a subclass calls. The view model lives in a
 * bindable field that only the abstract setViewModel writes, and getViewModel returns it or null.
 * inflate and bind resolve the concrete binding through ViewDataBinding by the
 * fragment_point_card_portrait layout id and cast it to this type.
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

/** Binding for the fragment_point_card_portrait layout: the portrait card: three groups, the barcode and the QR code. */
public abstract class FragmentPointCardPortraitBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout firstContainer;

    @NonNull
    public final LinearLayout secondContainer;

    @NonNull
    public final LinearLayout thirdContainer;

    @NonNull
    public final ImageView barcode;

    @NonNull
    public final ImageView qrCode;

    /**
     * Stays null until setViewModel is called.
     */
    @Bindable
    protected YLPointCardViewModel mViewModel;

    protected FragmentPointCardPortraitBinding(Object component, View root, int localFieldCount, LinearLayout firstContainer, LinearLayout secondContainer, LinearLayout thirdContainer, ImageView barcode, ImageView qrCode) {
        super(component, root, localFieldCount);
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.thirdContainer = thirdContainer;
        this.barcode = barcode;
        this.qrCode = qrCode;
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
    public static FragmentPointCardPortraitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed along, so root either receives the tree or only supplies its
        // layout parameters.
        return (FragmentPointCardPortraitBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_point_card_portrait, root, attachToRoot, null);
    }

    public static FragmentPointCardPortraitBinding bind(@NonNull View view) {
        // The view must be this layout's root, since the concrete binding is looked up by the
        // layout id.
        return (FragmentPointCardPortraitBinding) ViewDataBinding.bind(null, view, R.layout.fragment_point_card_portrait);
    }
}
