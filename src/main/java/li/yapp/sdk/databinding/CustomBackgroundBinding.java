/*
 * Abstract data-binding holder for custom_background, exposing an ImageView and the FrameLayout
 * root. The overloads without a component pass null into the forms that give the layout id to
 * ViewDataBinding. ViewDataBinding builds the concrete subclass, and the result is cast here.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public abstract class CustomBackgroundBinding extends ViewDataBinding {

    @NonNull
    public final ImageView customBackgroundImageView;

    /**
     * This is the layout root: the concrete subclass fills it from slot 0 of the mapped views.
     */
    @NonNull
    public final FrameLayout customBackgroundView;

    public static CustomBackgroundBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @NonNull
    public static CustomBackgroundBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static CustomBackgroundBinding bind(@NonNull View view, Object obj) {
        // The view must come from custom_background, because ViewDataBinding resolves the binding
        // by that layout id.
        return (CustomBackgroundBinding) ViewDataBinding.bind(obj, view, R.layout.custom_background);
    }

    @Deprecated
    @NonNull
    public static CustomBackgroundBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // With attachToParent true the root is added to viewGroup; otherwise viewGroup only
        // supplies layout params.
        return (CustomBackgroundBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.custom_background, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static CustomBackgroundBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static CustomBackgroundBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        // No parent and no attach, so the root gets no layout params from a container.
        return (CustomBackgroundBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.custom_background, null, false, obj);
    }

    /**
     * The parameter order is image view, then root frame.
     */
    public CustomBackgroundBinding(Object obj, View view, int localFieldCount, ImageView imageView, FrameLayout frameLayout) {
        super(obj, view, localFieldCount);
        this.customBackgroundImageView = imageView;
        this.customBackgroundView = frameLayout;
    }
}
