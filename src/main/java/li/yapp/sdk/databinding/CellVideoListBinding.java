/*
 * Binds the cell_video_list layout to typed fields with plain view lookups and no data-binding
 * machinery. inflate builds the view tree and hands its root to bind. bind finds each required
 * child by id and throws as soon as one is absent. The root LinearLayout is stored as both
 * rootView and cellContainer, so those two fields always point to the same object.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.yapp.sdk.R;

/** View binding for the cell_video_list layout, as the view-binding compiler writes it. */
public final class CellVideoListBinding implements ViewBinding {
    /**
     * Same object as cellContainer; this is what getRoot returns.
     */
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final android.widget.LinearLayout cellContainer;

    @NonNull
    public final android.widget.ImageView imageView;

    @NonNull
    public final android.widget.TextView text;

    private CellVideoListBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout cellContainer, @NonNull android.widget.ImageView imageView, @NonNull android.widget.TextView text) {
        this.rootView = rootView;
        this.cellContainer = cellContainer;
        this.imageView = imageView;
        this.text = text;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CellVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the caller must add getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CellVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false and adds the root by hand afterwards, so it is attached
        // at most once. When attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.cell_video_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CellVideoListBinding bind(@NonNull View rootView) {
        // Holds the last id looked up, so after a break it names the missing view for the error
        // message.
        int id;
        // A failed lookup breaks out of this block to the throw below; finding every view returns
        // from inside it.
        missingId: {
            id = R.id.image_view;
            android.widget.ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.text;
            android.widget.TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            // The layout's root is the cell container itself, hence the same cast twice. A root of
            // any other type throws ClassCastException.
            return new CellVideoListBinding((android.widget.LinearLayout) rootView, (android.widget.LinearLayout) rootView, imageView, text);
        }
        // Example: if image_view is found but text is not, id is R.id.text and the message ends
        // with that id's resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
