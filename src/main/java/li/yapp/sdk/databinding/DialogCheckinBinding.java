/*
 * View-binding holder for the dialog_checkin layout: a LinearLayout root with a button container,
 * a completion image, a content container, two text views and a get-stamp button. inflate always
 * inflates detached and attaches the view itself only if asked. bind looks up six children in a
 * fixed order, running each lookup only after the previous one succeeds, and builds the holder
 * only when all six are found. On the first missing view it throws with that view's resource name.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import li.yapp.sdk.R;

public final class DialogCheckinBinding {

    @NonNull
    public final LinearLayout buttonContainer;

    @NonNull
    public final ImageView checkinCompletion;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final Button getStampButton;

    @NonNull
    public final TextView subContentText;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public static DialogCheckinBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static DialogCheckinBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Attach is always false here, so the inflated root, not the parent, reaches bind and its
        // LinearLayout cast.
        View inflate = layoutInflater.inflate(R.layout.dialog_checkin, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.root;
    }

    /**
     * Parameter order is root, button container, completion image, content container, content
     * text, stamp button, sub text. The two LinearLayout children and the two TextViews differ
     * only by position, so swapping them would compile but bind the wrong views.
     */
    public DialogCheckinBinding(@NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2, @NonNull ImageView imageView, @NonNull LinearLayout linearLayout3, @NonNull TextView textView, @NonNull Button button, @NonNull TextView textView2) {
        this.root = linearLayout;
        this.buttonContainer = linearLayout2;
        this.checkinCompletion = imageView;
        this.contentContainer = linearLayout3;
        this.contentText = textView;
        this.getStampButton = button;
        this.subContentText = textView2;
    }

    @NonNull
    public static DialogCheckinBinding bind(@NonNull View view) {
        // id tracks the current lookup. Because each step runs only after the previous one
        // succeeded, at the throw it holds the id of the first view not found.
        int id = R.id.button_container;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (linearLayout != null) {
            id = R.id.checkin_completion;
            // Example: if button_container is found but checkin_completion is not, control falls
            // through to the throw with id equal to R.id.checkin_completion.
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageView != null) {
                id = R.id.content_container;
                LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (linearLayout2 != null) {
                    id = R.id.content_text;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView != null) {
                        id = R.id.get_stamp_button;
                        Button button = (Button) ViewBindings.findChildViewById(view, id);
                        if (button != null) {
                            id = R.id.sub_content_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textView2 != null) {
                                // The root is cast to LinearLayout, so the view passed to bind
                                // must be the layout's root, not one of its children.
                                return new DialogCheckinBinding((LinearLayout) view, linearLayout, imageView, linearLayout2, textView, button, textView2);
                            }
                        }
                    }
                }
            }
        }
        // The message uses getResourceName, so it shows the full resource name rather than the
        // numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
