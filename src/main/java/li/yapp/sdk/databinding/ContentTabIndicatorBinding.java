/*
 * View-binding holder for content_tab_indicator: a LinearLayout root containing one button.
 * inflate always inflates detached and adds the view to the parent itself when asked. bind then
 * looks up the button and builds the holder, or throws if the button is missing.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import li.yapp.sdk.R;

public final class ContentTabIndicatorBinding {

    @NonNull
    public final Button contentTabButton;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public static ContentTabIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static ContentTabIndicatorBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Always passes false, so the returned view is the inflated root rather than the parent.
        // That root is what bind casts to LinearLayout.
        View inflate = layoutInflater.inflate(R.layout.content_tab_indicator, viewGroup, false);
        if (attachToParent) {
            // When attachToParent is true, viewGroup must not be null, or addView throws.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public LinearLayout getRootLayout() {
        return this.root;
    }

    public ContentTabIndicatorBinding(@NonNull LinearLayout linearLayout, @NonNull Button button) {
        this.root = linearLayout;
        this.contentTabButton = button;
    }

    @NonNull
    public static ContentTabIndicatorBinding bind(@NonNull View view) {
        // id is kept in a variable so the exception message below can name the view that was not
        // found.
        int id = R.id.content_tab_button;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            return new ContentTabIndicatorBinding((LinearLayout) view, button);
        }
        // Reached only when the button is missing; the message carries the full resource name of
        // that id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
