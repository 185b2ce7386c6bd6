/*
 * Declares the views of the content_ecconnect_detail_image layout: a ViewPager of images with left
 * and right arrows, a CircleIndicator, a comment text and a favorite toggle of type
 * YLLottieSwitchView. Besides the views it carries one bindable variable, the detail view model.
 * The model's setter is abstract so the concrete subclass can store it and trigger a rebind in one
 * step. inflate and bind defer to ViewDataBinding and return the subclass it creates for this
 * layout id, cast to this type.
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
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel;
import me.relex.circleindicator.CircleIndicator;

import li.yapp.sdk.R;

/** Binding for the content_ecconnect_detail_image layout. */
public abstract class ContentEcconnectDetailImageBinding extends ViewDataBinding {
    @NonNull
    public final androidx.viewpager.widget.ViewPager imagePager;
    @NonNull
    public final android.widget.ImageView leftArrow;
    @NonNull
    public final android.widget.ImageView rightArrow;
    @NonNull
    public final me.relex.circleindicator.CircleIndicator imageIndicator;
    @NonNull
    public final android.widget.TextView imageComment;
    @NonNull
    public final li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView favorite;

    /**
     * Written through setViewModel and read on every rebind; null is allowed.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel mViewModel;

    /**
     * Each view argument must already be of its declared type, because the subclass casts the
     * mapped slots before passing them in.
     */
    protected ContentEcconnectDetailImageBinding(Object component, View root, int localFieldCount, androidx.viewpager.widget.ViewPager imagePager, android.widget.ImageView leftArrow, android.widget.ImageView rightArrow, me.relex.circleindicator.CircleIndicator imageIndicator, android.widget.TextView imageComment, li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView favorite) {
        super(component, root, localFieldCount);
        this.imagePager = imagePager;
        this.leftArrow = leftArrow;
        this.rightArrow = rightArrow;
        this.imageIndicator = imageIndicator;
        this.imageComment = imageComment;
        this.favorite = favorite;
    }

    /**
     * Implementations store the model and request a rebind so the views pick up its values.
     */
    public abstract void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel getViewModel() {
        // Returns the last model passed to setViewModel, or null if none was set.
        return mViewModel;
    }

    @NonNull
    public static ContentEcconnectDetailImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id selects which concrete binding ViewDataBinding creates; attachToRoot is
        // forwarded unchanged.
        return (ContentEcconnectDetailImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.content_ecconnect_detail_image, root, attachToRoot, null);
    }

    @NonNull
    public static ContentEcconnectDetailImageBinding bind(@NonNull View view) {
        // Wraps an existing view from this layout rather than inflating a new one.
        return (ContentEcconnectDetailImageBinding) ViewDataBinding.bind(null, view, R.layout.content_ecconnect_detail_image);
    }
}
