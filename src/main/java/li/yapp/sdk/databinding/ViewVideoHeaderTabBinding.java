/*
 * Holds the video header tab layout's root FrameLayout and six child views, found once so callers
 * reach them as fields. Both inflate overloads end in bind. bind looks up each required id in a
 * fixed order and either builds the binding or throws, naming the first id it could not find.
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

/** View binding for the view_video_header_tab layout, as the view-binding compiler writes it. */
public final class ViewVideoHeaderTabBinding implements ViewBinding {
    /**
     * Reached only through getRoot; the constructor is private, so bind is the only way an
     * instance is made.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final android.widget.LinearLayout videoTabSegment;

    @NonNull
    public final android.widget.Button contentTabButton1;

    @NonNull
    public final android.widget.Button contentTabButton2;

    @NonNull
    public final android.widget.LinearLayout videoTabCounts;

    @NonNull
    public final android.widget.TextView label;

    @NonNull
    public final android.widget.ImageButton btn;

    private ViewVideoHeaderTabBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.LinearLayout videoTabSegment, @NonNull android.widget.Button contentTabButton1, @NonNull android.widget.Button contentTabButton2, @NonNull android.widget.LinearLayout videoTabCounts, @NonNull android.widget.TextView label, @NonNull android.widget.ImageButton btn) {
        this.rootView = rootView;
        this.videoTabSegment = videoTabSegment;
        this.contentTabButton1 = contentTabButton1;
        this.contentTabButton2 = contentTabButton2;
        this.videoTabCounts = videoTabCounts;
        this.label = label;
        this.btn = btn;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVideoHeaderTabBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has nothing to build layout params from, so the root's
        // layout attributes from the XML are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewVideoHeaderTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching lets the parent build the root's layout
        // params; the root is then added by hand if asked.
        View root = inflater.inflate(R.layout.view_video_header_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewVideoHeaderTabBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after a break it still holds the id that was missing.
        int id;
        // A miss breaks out of this block past the return, straight to the throw below.
        missingId: {
            id = R.id.video_tab_segment;
            android.widget.LinearLayout videoTabSegment = ViewBindings.findChildViewById(rootView, id);
            if (videoTabSegment == null) {
                break missingId;
            }
            id = R.id.content_tab_button1;
            android.widget.Button contentTabButton1 = ViewBindings.findChildViewById(rootView, id);
            if (contentTabButton1 == null) {
                break missingId;
            }
            id = R.id.content_tab_button2;
            android.widget.Button contentTabButton2 = ViewBindings.findChildViewById(rootView, id);
            if (contentTabButton2 == null) {
                break missingId;
            }
            id = R.id.video_tab_counts;
            android.widget.LinearLayout videoTabCounts = ViewBindings.findChildViewById(rootView, id);
            if (videoTabCounts == null) {
                break missingId;
            }
            id = R.id.label;
            android.widget.TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = R.id.btn;
            android.widget.ImageButton btn = ViewBindings.findChildViewById(rootView, id);
            if (btn == null) {
                break missingId;
            }
            // rootView must be a FrameLayout, or this cast throws ClassCastException.
            return new ViewVideoHeaderTabBinding((android.widget.FrameLayout) rootView, videoTabSegment, contentTabButton1, contentTabButton2, videoTabCounts, label, btn);
        }
        // Turns the id into its full package:id/name form; for example, if content_tab_button2 is
        // absent, the message ends with that name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
