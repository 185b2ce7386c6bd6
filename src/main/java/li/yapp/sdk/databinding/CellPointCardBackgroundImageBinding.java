/*
 * Wraps a layout whose root is itself the ImageView, so rootView and backgroundImage refer to the
 * same view. inflate builds the view detached, adds it to the parent only when asked, then hands
 * it to bind. bind casts the root and builds the binding without any id lookup.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import li.yapp.sdk.R;

/** View binding for the cell_point_card_background_image layout: one page of the card's slideshow. */
public final class CellPointCardBackgroundImageBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView backgroundImage;

    private CellPointCardBackgroundImageBinding(@NonNull ImageView rootView, @NonNull ImageView backgroundImage) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static CellPointCardBackgroundImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellPointCardBackgroundImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the new view itself rather than the parent,
        // which bind needs. Attachment happens explicitly just after.
        View root = inflater.inflate(R.layout.cell_point_card_background_image, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellPointCardBackgroundImageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast requires the layout's root to be an ImageView; any other view throws
        // ClassCastException here.
        ImageView backgroundImage = (ImageView) rootView;
        return new CellPointCardBackgroundImageBinding(backgroundImage, backgroundImage);
    }
}
