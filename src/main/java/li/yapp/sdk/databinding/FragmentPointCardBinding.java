/*
 * Gives typed access to the point card screen's five views and its view model. The protected
 * constructor stores the views that a subclass passes in. The view model sits in a bindable field
 * that only a subclass's setViewModel writes, and getViewModel returns it or null. Both inflate
 * and bind go through ViewDataBinding with the fragment_point_card layout id and cast the result
 * to this type. Callers inflate or bind first, then set the view model.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;
import li.yapp.sdk.R;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

/** Binding for the fragment_point_card layout: the point card over its background slideshow or video, with its close button. */
public abstract class FragmentPointCardBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager2 backgroundImagePager;

    @NonNull
    public final PlayerView backgroundPlayer;

    @NonNull
    public final FrameLayout card;

    @NonNull
    public final FrameLayout cardContentContainer;

    @NonNull
    public final ImageButton close;

    /**
     * Read this through getViewModel and write it only through setViewModel, so that the binding
     * gets flagged for a rebind.
     */
    @Bindable
    protected YLPointCardViewModel mViewModel;

    protected FragmentPointCardBinding(Object component, View root, int localFieldCount, ViewPager2 backgroundImagePager, PlayerView backgroundPlayer, FrameLayout card, FrameLayout cardContentContainer, ImageButton close) {
        super(component, root, localFieldCount);
        this.backgroundImagePager = backgroundImagePager;
        this.backgroundPlayer = backgroundPlayer;
        this.card = card;
        this.cardContentContainer = cardContentContainer;
        this.close = close;
    }

    /** The root is the layout's MotionLayout. */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        // The cast throws ClassCastException if the layout's root is any other view type.
        return (MotionLayout) super.getRoot();
    }

    /**
     * A subclass stores the model and requests a rebind, so the views change on the next
     * executeBindings pass and not at once.
     */
    public abstract void setViewModel(@Nullable YLPointCardViewModel viewModel);

    @Nullable
    public YLPointCardViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentPointCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is passed along, so the caller decides whether root receives the inflated
        // tree or only supplies its layout parameters.
        return (FragmentPointCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_point_card, root, attachToRoot, null);
    }

    public static FragmentPointCardBinding bind(@NonNull View view) {
        // The view must be the root of fragment_point_card, since the concrete binding is looked
        // up by that layout id.
        return (FragmentPointCardBinding) ViewDataBinding.bind(null, view, R.layout.fragment_point_card);
    }
}
