/*
 * Binds the fragment_scrollmenu layout, whose root is itself a ViewPager2, so rootView and pager
 * hold the same object. Both inflate overloads inflate without attaching and then end in bind,
 * which casts the root. Calling inflate with only the inflater is the same as passing a null
 * parent and false.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import li.yapp.sdk.R;

/** View binding for the fragment_scrollmenu layout, as the view-binding compiler writes it. */
public final class FragmentScrollmenuBinding implements ViewBinding {
    @NonNull
    private final ViewPager2 rootView;

    @NonNull
    public final ViewPager2 pager;

    private FragmentScrollmenuBinding(@NonNull ViewPager2 rootView, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    @NonNull
    public ViewPager2 getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentScrollmenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScrollmenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false makes inflate return the layout's root rather than
        // the parent, so bind receives the ViewPager2; the parent still supplies layout
        // parameters.
        View root = inflater.inflate(R.layout.fragment_scrollmenu, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScrollmenuBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            // A null is rejected here with the parameter name, because the annotation is not
            // checked at runtime.
            throw new NullPointerException("rootView");
        }
        // The cast throws ClassCastException if the view is not a ViewPager2, which means it is
        // not this layout's root.
        ViewPager2 pager = (ViewPager2) rootView;
        return new FragmentScrollmenuBinding(pager, pager);
    }
}
