/*
 * Declares the typed views of the navigation bar layout and two ways to get a binding: inflate the
 * layout, or attach to a view already inflated from it. Both go through ViewDataBinding with
 * R.layout.navigation_bar, and callers only hold this abstract type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

/** Binding for the navigation_bar layout, included by activity_main and inflated by screens. */
public abstract class NavigationBarBinding extends ViewDataBinding {
    @NonNull
    public final CardView backgroundContainer;

    @NonNull
    public final TextView centerContentTitleText;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final ImageView titleImage;

    @NonNull
    public final TextView titleText;

    /**
     * Stores views that the subclass has already looked up; localFieldCount tells ViewDataBinding
     * how many observable fields to track.
     */
    public NavigationBarBinding(Object obj, View view, int localFieldCount, CardView backgroundContainer,
            TextView centerContentTitleText, LinearLayout leftContainer, ImageView titleImage, TextView titleText) {
        super(obj, view, localFieldCount);
        this.backgroundContainer = backgroundContainer;
        this.centerContentTitleText = centerContentTitleText;
        this.leftContainer = leftContainer;
        this.titleImage = titleImage;
        this.titleText = titleText;
    }

    @NonNull
    public static NavigationBarBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // A null DataBindingComponent means the default component is used; attachToParent decides
        // whether the root is added to viewGroup.
        return (NavigationBarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.navigation_bar, viewGroup, attachToParent, null);
    }

    public static NavigationBarBinding bind(@NonNull View view) {
        return (NavigationBarBinding) ViewDataBinding.bind(null, view, R.layout.navigation_bar);
    }
}
